package viewmodel

import base.BaseRepository
import viewmodel.GetAllCategoriesCoroutine

suspend fun getAllCategories(
    viewModel: SplashViewModel,
    token: String
) {
    val result = BaseRepository.safeApiCall(
        GetAllCategoriesCoroutine(
            repository = viewModel.repository,
            token = token
        )
    )
    // Assigned with setValue, so this must resume on the main thread.
    viewModel.categoriesResult.value = result
}
