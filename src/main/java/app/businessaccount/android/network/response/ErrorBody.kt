package app.businessaccount.android.network.response

/** The JSON body that the server sends with an HTTP error. */
data class ErrorBody(val message: String? = null)
