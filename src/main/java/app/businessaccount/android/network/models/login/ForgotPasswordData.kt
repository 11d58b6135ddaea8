/*
 * Response body of the forgot-password call, holding only an optional message.
 */
package app.businessaccount.android.network.models.login

data class ForgotPasswordData(val message: String? = null)
