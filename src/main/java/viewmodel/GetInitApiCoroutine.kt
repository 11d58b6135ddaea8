/*
 * Calls the init API with the token as the master-token header and posts the wrapped result to
 * initResult of the SplashViewModel.
 */
package viewmodel

import base.BaseRepository

suspend fun getInitApi(
    viewModel: SplashViewModel,
    token: String
) {
    val result = BaseRepository.safeApiCall(
        GetInitApiCoroutine(
            repository = viewModel.repository,
            token = token
        )::run
    )
    viewModel.initResult.value = result
}

class GetInitApiCoroutine(
    private val repository: repository.SplashRepository,
    private val token: String,
) {
    /**
     * The call runs inside safeApiCall because run is passed to it as a reference.
     */
    suspend fun run() = repository.api.getInitApi(
        headers = repository.buildHeaders(masterToken = token),
    )
}
