/*
 * Requests the app's tokens. The tests cast the result to TokenData and use its master_token for
 * every later call.
 */
package repository

import constants.AppConstants

internal class SplashGetTokensCoroutine(
    private val repository: SplashRepository,
) {
    suspend fun execute(): Any? {
        val headers = repository.buildHeaders()
        // The token request authenticates with the client secret instead of a master token.
        headers["AmsClientSecret"] = AppConstants.clientSecret
        return repository.api.getTokens(headers)
    }
}
