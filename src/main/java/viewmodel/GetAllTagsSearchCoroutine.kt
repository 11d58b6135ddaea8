package viewmodel

import base.BaseRepository
import viewmodel.GetAllTagsSearchCoroutine

suspend fun getAllTagsSearch(
    viewModel: SplashViewModel,
    token: String,
    params: Map<String, String>
) {
    // params go with the token into a single search request.
    val result = BaseRepository.safeApiCall(
        GetAllTagsSearchCoroutine(
            repository = viewModel.repository,
            params = params,
            token = token
        )
    )
    // Posted via setValue, so the caller must be on the main thread.
    viewModel.tagsSearchResult.value = result
}
