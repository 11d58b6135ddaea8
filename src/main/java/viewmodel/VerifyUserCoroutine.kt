package viewmodel

import base.BaseRepository
import repository.VerifyUserCoroutine

suspend fun verifyUser(
    viewModel: LoginViewModel,
    contact: String,
    password: String
) {
    val result = BaseRepository.safeApiCall(
        VerifyUserCoroutine(
            repository = viewModel.repository,
            masterToken = password,
            email = contact
        )::run
    )
    // Assigning value needs the main thread; a background resume would throw.
    viewModel.verifyUserResult.value = result
}
