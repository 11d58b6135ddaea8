/*
 * Keeps SettingsData as one JSON string in private shared preferences, so settings saved at
 * startup can be read back by any later screen.
 */
package app.businessaccount.android.network

import android.content.Context
import app.businessaccount.android.network.response.SettingsData
import com.google.gson.Gson

/** The settings that the start fetched, kept as Gson JSON in the "CMS_SHARED_PREFERENCES". */
class APIData {
    /**
     * Returns null while nothing has been saved. A new Gson is built on each call.
     */
    fun getSettings(context: Context): SettingsData? =
        preferences(context).getString(SETTINGS, null)?.let { Gson().fromJson(it, SettingsData::class.java) }

    fun saveSettings(context: Context, settings: SettingsData) {
        preferences(context).edit().putString(SETTINGS, Gson().toJson(settings)).apply()
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    companion object {
        private const val SETTINGS = "settings"
        // Set by the first caller that needs it; nothing in this class creates it.
        var instance: APIData? = null
    }
}
