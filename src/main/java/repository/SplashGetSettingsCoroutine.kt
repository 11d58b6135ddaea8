/*
 * Wraps the settings request in an object that holds the repository and the token, so the request
 * is sent only when execute is called.
 */
package repository

internal class SplashGetSettingsCoroutine(
    private val repository: SplashRepository,
    private val token: String,
) {
    /**
     * Sends the default headers plus AmsMasterToken and returns the API result untyped.
     */
    suspend fun execute(): Any? {
        val headers = repository.buildHeaders()
        headers["AmsMasterToken"] = token
        return repository.api.getSettings(headers)
    }
}
