/*
 * Response of the tokens call, carrying the master token that later requests send.
 */
package app.businessaccount.android.network.response

data class TokenData(val master_token: String? = null)
