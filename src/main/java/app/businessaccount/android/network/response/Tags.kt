/*
 * A tag as an id and a name, returned by the tags search and cached as JSON.
 */
package app.businessaccount.android.network.response

data class Tags(val id: String? = null, val name: String? = null)
