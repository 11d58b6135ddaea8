/*
 * Runs the change-password request with both tokens and the fields as the body, then posts the
 * result, success or error, to passwordResult, which needs the main thread.
 */
package viewmodel

import base.BaseRepository
import repository.ChangePasswordCoroutine

suspend fun changePassword(
    viewModel: ProfileViewModel,
    fields: HashMap<String, String>,
    token: String,
    masterToken: String
) {
    val result = BaseRepository.safeApiCall(
        ChangePasswordCoroutine(
            repository = viewModel.repository,
            authorizationToken = token,
            masterToken = masterToken,
            body = fields
        )::run
    )
    viewModel.passwordResult.value = result
}
