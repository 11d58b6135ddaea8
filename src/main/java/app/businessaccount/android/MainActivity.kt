/*
 * Runs startup in a lifecycleScope coroutine, so the work is cancelled if the activity is
 * destroyed first. The device's ANDROID_ID goes into AppConstants.udid before any request is made.
 * One SplashRepository, built from a new ApiService, the shared database and a NetworkState,
 * serves both calls. Each call returns a Resource. An Error stops the sequence, and its message
 * replaces the text of the bare TextView that is the whole layout.
 */
package app.businessaccount.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.businessaccount.android.base.AppDatabase
import app.businessaccount.android.network.APIData
import app.businessaccount.android.network.response.SettingsData
import app.businessaccount.android.network.response.TokenData
import app.businessaccount.android.ui.activities.HomeActivity
import base.BaseRepository
import constants.AppConstants
import kotlinx.coroutines.launch
import network.ApiService
import network.NetworkState
import network.Resource
import repository.SplashGetSettingsCoroutine
import repository.SplashGetTokensCoroutine
import repository.SplashRepository

/** The launcher: fetches the master token, then the settings, then opens HomeActivity. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = TextView(this)
        setContentView(status)
        // orEmpty keeps udid a non-null String even when the secure setting comes back null.
        AppConstants.udid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val repository = SplashRepository(ApiService.create(), AppDatabase.getInstance(this), NetworkState(this))
        lifecycleScope.launch {
            val tokens = BaseRepository.safeApiCall(SplashGetTokensCoroutine(repository)::execute)
            // return@launch ends only the coroutine, so the activity stays open and shows the
            // error.
            if (tokens is Resource.Error) return@launch showError(status, tokens)
            // Resource has only Success and Error, so after the check this cast cannot fail. A
            // null master_token becomes an empty string, which is both saved and sent.
            val masterToken = ((tokens as Resource.Success).value as TokenData).master_token.orEmpty()
            // Saved under MASTER_TOKEN in the same preferences file that HomeFragment reads when
            // it loads pages.
            getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString(MASTER_TOKEN, masterToken).apply()
            val settings = BaseRepository.safeApiCall(SplashGetSettingsCoroutine(repository, masterToken)::execute)
            if (settings is Resource.Error) return@launch showError(status, settings)
            // Creates the shared APIData on first use; later starts reuse it.
            val apiData = APIData.instance ?: APIData().also { APIData.instance = it }
            apiData.saveSettings(this@MainActivity, (settings as Resource.Success).value as SettingsData)
            startActivity(Intent(this@MainActivity, HomeActivity::class.java))
            // finish takes this activity off the back stack, so back from home does not return to
            // it.
            finish()
        }
    }

    private fun showError(status: TextView, error: Resource.Error) {
        status.text = error.response?.message ?: "Error ${error.code ?: ""}"
    }

    companion object {
        const val MASTER_TOKEN = "master_token"
    }
}
