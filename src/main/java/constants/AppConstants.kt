/*
 * Holds mutable process-wide values; ApiService.create reads baseUrl each time it builds a client.
 */
package constants

/**
 * The app's settings. udid is set at start from the device's ANDROID_ID; baseUrl points the app
 * at its backend.
 */
object AppConstants {
    var udid: String = ""
    var amsClientId: String = "android"
    var clientSecret: String = "client-secret"
    var isDemo: Boolean = false
    var baseUrl: String = "http://localhost:8080/"
}
