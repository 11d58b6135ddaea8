/*
 * Its only section is general1, which holds the default language. The fields are private, nullable
 * and read through explicit getters.
 */
package app.businessaccount.android.network.response

/** The app's settings as the server sends them, read with Java-style getters. */
class SettingsData(private val general1: General? = null) {
    fun getGeneral1() = general1

    class General(private val default_language: String? = null) {
        fun getDefault_language() = default_language
    }
}
