/*
 * Sends a verify-user request containing only the email address, with headers that carry just the
 * master token.
 */
package repository

class VerifyUserCoroutine(
    private val repository: LoginRepository,
    private val masterToken: String,
    private val email: String,
) {
    suspend fun run() = repository.api.verifyUser(
        headers = repository.buildHeaders(masterToken = masterToken),
        body = hashMapOf("email_address" to email),
    )
}
