/*
 * Fetches the user profile with headers built from the user token and the master token.
 */
package repository

internal class LoginGetUserProfileCoroutine(
    private val repository: LoginRepository,
    private val token: String,
    private val masterToken: String,
) {
    suspend fun execute() = repository.api.getUserProfile(
        repository.buildHeaders(token, masterToken)
    )
}
