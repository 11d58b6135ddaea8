/*
 * Holds the API service used by the login, registration and verification coroutines and builds the
 * header map they send, adding each token header only when its token is non-empty.
 */
package repository

import constants.AppConstants
import network.ApiService
import base.BaseRepository

class LoginRepository(
    internal val api: ApiService,
) : BaseRepository() {
    /**
     * Returns a new map on each call; a default empty token omits its header, so
     * buildHeaders(masterToken = "m") yields AmsMasterToken "m" but no Authorization.
     */
    fun buildHeaders(authorizationToken: String = "", masterToken: String = ""): HashMap<String, String> {
        val headers: HashMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        headers["X-App-Device-Type"] = "android"
        try {
            headers["X-App-Ver"] = "1.0.0"
        } catch (e: Exception) {
            headers["X-App-Ver"] = "1.0.0"
        }
        headers["X-App-Code-Ver"] = "1.4.1"
        headers["UDID"] = AppConstants.udid
        headers["AmsClientID"] = AppConstants.amsClientId
        if (AppConstants.isDemo) headers["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"
        if (authorizationToken.isNotEmpty()) headers["Authorization"] = authorizationToken
        if (masterToken.isNotEmpty()) headers["AmsMasterToken"] = masterToken
        return headers
    }
}
