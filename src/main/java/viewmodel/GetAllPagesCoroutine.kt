package viewmodel

import base.BaseRepository
import viewmodel.GetAllPagesCoroutine

suspend fun getAllPages(
    viewModel: SplashViewModel,
    token: String
) {
    val result = BaseRepository.safeApiCall(
        GetAllPagesCoroutine(
            repository = viewModel.repository,
            token = token
        )
    )
    // setValue here requires the main thread when resuming.
    viewModel.pagesResult.value = result
}
