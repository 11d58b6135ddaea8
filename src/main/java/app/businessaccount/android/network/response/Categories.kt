/*
 * A category as an id and a name, cached in Room inside a JSON list.
 */
package app.businessaccount.android.network.response

data class Categories(val id: String? = null, val name: String? = null)
