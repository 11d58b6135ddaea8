/*
 * Result of login and registration: a nullable user id and token.
 */
package app.businessaccount.android.network.models.login

data class LoginData(val user_id: String? = null, val token: String? = null)
