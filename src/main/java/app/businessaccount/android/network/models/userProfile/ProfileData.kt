/*
 * User profile returned by the profile, update and change-password calls; every field is nullable.
 */
package app.businessaccount.android.network.models.userProfile

data class ProfileData(
    val user_id: String? = null,
    val email_address: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
)
