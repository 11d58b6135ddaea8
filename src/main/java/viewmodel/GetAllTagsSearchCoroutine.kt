/*
 * Runs a tag search on the SplashRepository API, passing the token as the master-token header and
 * the params unchanged, then stores the result in tagsSearchResult. Nothing is returned, so
 * callers watch tagsSearchResult for the outcome.
 */
package viewmodel

import base.BaseRepository

suspend fun getAllTagsSearch(
    viewModel: SplashViewModel,
    token: String,
    params: Map<String, String>
) {
    val result = BaseRepository.safeApiCall(
        GetAllTagsSearchCoroutine(
            repository = viewModel.repository,
            params = params,
            token = token
        )::run
    )
    viewModel.tagsSearchResult.value = result
}

class GetAllTagsSearchCoroutine(
    private val repository: repository.SplashRepository,
    private val token: String,
    private val params: Map<String, String>,
) {
    /** params go as the query of the search. */
    suspend fun run() = repository.api.getAllTagsSearch(
        headers = repository.buildHeaders(masterToken = token),
        params = params,
    )
}
