/*
 * Registers a user by email and password with headers carrying only the master token.
 */
package repository

class RegisterUserCoroutine(
    private val repository: LoginRepository,
    private val masterToken: String,
    private val email: String,
    private val password: String,
) {
    /**
     * The remaining fields are sent as empty strings, with register_type fixed at "0".
     */
    suspend fun run() = repository.api.registerUser(
        headers = repository.buildHeaders(masterToken = masterToken),
        body = hashMapOf(
            "email_address" to email,
            "password" to password,
            "first_name" to "",
            "last_name" to "",
            "register_type" to "0",
            "social_access_token" to "",
            "social_id" to "",
            "phone" to "",
        ),
    )
}
