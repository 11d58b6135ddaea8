/*
 * Registers a user from an email and password with the master token and posts the result to
 * registerResult, so the caller must be on the main thread.
 */
package viewmodel

import base.BaseRepository
import repository.RegisterUserCoroutine

suspend fun registerUser(
    viewModel: LoginViewModel,
    email: String,
    password: String,
    masterToken: String
) {
    val result = BaseRepository.safeApiCall(
        RegisterUserCoroutine(
            repository = viewModel.repository,
            masterToken = masterToken,
            email = email,
            password = password
        )::run
    )
    viewModel.registerResult.value = result
}
