/*
 * Sends a password-change request whose headers carry both the authorization and master tokens,
 * passing the caller's body map through unchanged.
 */
package repository

class ChangePasswordCoroutine(
    private val repository: ProfileRepository,
    private val authorizationToken: String,
    private val masterToken: String,
    private val body: HashMap<String, String>,
) {
    suspend fun run() = repository.api.changePassword(
        headers = repository.buildHeaders(authorizationToken = authorizationToken, masterToken = masterToken),
        body = body,
    )
}
