/*
 * Wraps the forgot-password request so that it can be passed around as one suspend call. The body
 * is a single-entry map.
 */
package repository

internal class LoginForgotPasswordCoroutine(
    private val repository: LoginRepository,
    private val token: String,
    private val email: String,
) {
    /**
     * The token goes in buildHeaders' second argument, the first is empty. The email is sent as
     * email_address.
     */
    suspend fun execute() = repository.api.forgotPassword(
        repository.buildHeaders("", token),
        HashMap<String, String>().apply { put("email_address", email) }
    )
}
