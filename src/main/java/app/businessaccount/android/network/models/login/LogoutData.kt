/*
 * Response body of the logout call, holding only an optional message.
 */
package app.businessaccount.android.network.models.login

data class LogoutData(val message: String? = null)
