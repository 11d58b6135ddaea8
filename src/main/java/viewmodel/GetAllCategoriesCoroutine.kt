/*
 * Fetches all categories, with the token sent as the master-token header, and posts the result to
 * categoriesResult of the SplashViewModel.
 */
package viewmodel

import base.BaseRepository

suspend fun getAllCategories(
    viewModel: SplashViewModel,
    token: String
) {
    val result = BaseRepository.safeApiCall(
        GetAllCategoriesCoroutine(
            repository = viewModel.repository,
            token = token
        )::run
    )
    viewModel.categoriesResult.value = result
}

class GetAllCategoriesCoroutine(
    private val repository: repository.SplashRepository,
    private val token: String,
) {
    /**
     * This is passed to safeApiCall as a function reference, so the request starts only inside
     * safeApiCall.
     */
    suspend fun run() = repository.api.getAllCategories(
        headers = repository.buildHeaders(masterToken = token),
    )
}
