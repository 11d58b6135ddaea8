/*
 * Result of user verification: the email address and whether the user exists.
 */
package app.businessaccount.android.network.models.login

data class VerifyUserData(val email_address: String? = null, val user_exists: Boolean = false)
