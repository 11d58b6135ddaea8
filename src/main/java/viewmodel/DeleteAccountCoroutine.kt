/*
 * Sends LogoutUserCoroutine with the master token. On Resource.Success, onRoute runs before the
 * result reaches deleteResult, so routing happens before deleteResult observers are notified.
 */
package viewmodel

import base.BaseRepository
import network.Resource
import repository.LogoutUserCoroutine

suspend fun deleteAccount(
    viewModel: ProfileViewModel,
    masterToken: String,
    onRoute: () -> Unit
) {
    val result = BaseRepository.safeApiCall(
        LogoutUserCoroutine(
            repository = viewModel.repository,
            masterToken = masterToken
        )::run
    )
    if (result is Resource.Success) {
        onRoute.invoke()
    }
    viewModel.deleteResult.value = result
}
