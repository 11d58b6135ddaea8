/*
 * Author details of a post; the offline cache restores only id and profileImage.
 */
package app.businessaccount.android.network.response

data class AuthorData(
    val id: String? = null,
    val name: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val profileImage: String? = null,
)
