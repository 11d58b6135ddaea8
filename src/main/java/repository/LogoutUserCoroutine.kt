/*
 * Sends a logout request whose headers carry only the master token and no authorization token.
 */
package repository

class LogoutUserCoroutine(
    private val repository: ProfileRepository,
    private val masterToken: String,
) {
    suspend fun run() = repository.api.logoutUser(
        headers = repository.buildHeaders(masterToken = masterToken),
    )
}
