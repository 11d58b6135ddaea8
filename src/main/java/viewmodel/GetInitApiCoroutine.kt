package viewmodel

import base.BaseRepository
import viewmodel.GetInitApiCoroutine

suspend fun getInitApi(
    viewModel: SplashViewModel,
    token: String
) {
    val result = BaseRepository.safeApiCall(
        GetInitApiCoroutine(
            repository = viewModel.repository,
            token = token
        )
    )
    // Assigning value requires resuming on the main thread.
    viewModel.initResult.value = result
}
