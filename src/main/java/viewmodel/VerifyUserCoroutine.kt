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
            contact = password,
            token = contact
        )
    )
    // Assigning value needs the main thread; a background resume would throw.
    viewModel.verifyUserResult.value = result
}
