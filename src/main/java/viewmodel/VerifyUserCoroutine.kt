/*
 * Checks the given email with the master token and posts the result to verifyUserResult. It must
 * run on the main thread.
 */
package viewmodel

import base.BaseRepository
import repository.VerifyUserCoroutine

suspend fun verifyUser(
    viewModel: LoginViewModel,
    email: String,
    masterToken: String
) {
    val result = BaseRepository.safeApiCall(
        VerifyUserCoroutine(
            repository = viewModel.repository,
            masterToken = masterToken,
            email = email
        )::run
    )
    viewModel.verifyUserResult.value = result
}
