/*
 * Logs the user out with the master token. onRoute runs only on Resource.Success, before
 * logoutResult is set, while an error is only posted to logoutResult.
 */
package viewmodel

import base.BaseRepository
import network.Resource
import repository.LogoutUserCoroutine

suspend fun performLogout(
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
    viewModel.logoutResult.value = result
}
