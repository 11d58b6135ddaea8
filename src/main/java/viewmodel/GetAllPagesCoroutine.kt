/*
 * Fetches all pages, with the token sent as the master-token header, and posts the result to
 * pagesResult of the SplashViewModel.
 */
package viewmodel

import base.BaseRepository

suspend fun getAllPages(
    viewModel: SplashViewModel,
    token: String
) {
    val result = BaseRepository.safeApiCall(
        GetAllPagesCoroutine(
            repository = viewModel.repository,
            token = token
        )::run
    )
    viewModel.pagesResult.value = result
}

class GetAllPagesCoroutine(
    private val repository: repository.SplashRepository,
    private val token: String,
) {
    /**
     * This is handed to safeApiCall as a function reference, so safeApiCall makes the actual call.
     */
    suspend fun run() = repository.api.getAllPages(
        headers = repository.buildHeaders(masterToken = token),
    )
}
