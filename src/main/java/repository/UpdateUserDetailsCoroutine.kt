/*
 * Sends a user-details update whose headers carry both the authorization and master tokens,
 * passing the caller's body map through as given.
 */
package repository

class UpdateUserDetailsCoroutine(
    private val repository: ProfileRepository,
    private val authorizationToken: String,
    private val masterToken: String,
    private val body: HashMap<String, String>,
) {
    suspend fun run() = repository.api.updateUserDetails(
        headers = repository.buildHeaders(authorizationToken = authorizationToken, masterToken = masterToken),
        body = body,
    )
}
