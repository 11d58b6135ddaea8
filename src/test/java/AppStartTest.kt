/*
 * Runs the app's start under Robolectric against the backend from startBackend, which holds two
 * pages. Each start launches MainActivity, waits for it to finish and builds HomeActivity from the
 * intent it started. The tests then check the page titles, the launcher's error on a wrong client
 * secret, the stored default language, the reload when the network returns, and how added screens
 * stack over HomeFragment. All waiting goes through idleUntil on the main looper.
 */
import android.content.Context
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.businessaccount.android.MainActivity
import app.businessaccount.android.R
import app.businessaccount.android.network.APIData
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.SettingsData
import app.businessaccount.android.ui.activities.HomeActivity
import app.businessaccount.android.ui.fragments.HomeFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import constants.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The start, run as the app joins itself; the README's start command runs the first test. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own backend, started with
     * these two pages.
     */
    private val backend = startBackend().apply {
        posts += GetAllPagesResponseList(id = "1", title = "Welcome")
        posts += GetAllPagesResponseList(id = "2", title = "About us")
    }

    @After
    fun stop() = backend.stop()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun start(): HomeActivity {
        val main = launch()
        // MainActivity finishing marks the hand-over. Robolectric doesn't start the next activity
        // itself, so the intent it recorded is used to build HomeActivity.
        idleUntil { main.isFinishing }
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun homeScreen(activity: HomeActivity) = activity.supportFragmentManager.fragments.first() as HomeFragment

    private fun shown(screen: HomeFragment) = screen.binding.pageTitles.text.toString()

    /**
     * Adds a new HomeFragment over the home screen, with the pairs as its boolean arguments, and
     * returns it once it is visible.
     */
    private fun addScreen(activity: HomeActivity, vararg arguments: Pair<String, Boolean>) =
        HomeFragment().also { homeScreen(activity).addFragment(it.apply { this.arguments = bundleOf(*arguments) }); idleUntil { it.isVisible } }

    @Test
    fun startOpensTheHomeScreenWithThePageTitles() {
        val screen = homeScreen(start())
        idleUntil { shown(screen) == "Welcome\nAbout us" }
        println("Home screen shows:\n" + shown(screen))
    }

    @Test
    fun wrongClientSecretKeepsTheLauncherWithTheError() {
        val secret = AppConstants.clientSecret
        // clientSecret is a shared setting, so the finally block puts it back for the tests that
        // follow.
        AppConstants.clientSecret = "wrong"
        try {
            val main = launch()
            // The error is expected in the content view's first child, a TextView, carrying the
            // backend's refusal message for a wrong AmsClientSecret.
            val status = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
            idleUntil { status.text.isNotEmpty() }
            assertEquals("Invalid client secret", status.text.toString())
            assertFalse(main.isFinishing)
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            AppConstants.clientSecret = secret
        }
    }

    @Test
    fun loadDefaultLanguageStoresTheMatchingLanguage() {
        // Set before the start, so the settings fetched at start-up carry pt_BR.
        backend.defaultLanguage = "pt_BR"
        val screen = homeScreen(start())
        val preferences = screen.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        idleUntil { preferences.contains("defLanguageName") }
        assertEquals("Portuguese (Brazil)", preferences.getString("defLanguageName", null))
        assertEquals("Português (Brasil)", preferences.getString("defLanguageTitle", null))
        // Saves settings with the given language code and clears the two stored keys, so each call
        // to loadDefaultLanguage starts with no language stored.
        fun load(code: String): String {
            APIData().saveSettings(screen.requireContext(), SettingsData(SettingsData.General(code)))
            preferences.edit().remove("defLanguageName").remove("defLanguageTitle").commit()
            return screen.loadDefaultLanguage()
        }
        assertEquals("French", load("fr"))
        assertEquals("Français", preferences.getString("defLanguageTitle", null))
        // An unknown code such as xx gives an empty name and stores nothing.
        assertEquals("", load("xx"))
        assertFalse(preferences.contains("defLanguageName"))
    }

    @Test
    fun networkComingBackReloadsThePages() {
        val activity = start()
        val screen = homeScreen(activity)
        idleUntil { shown(screen) == "Welcome\nAbout us" }
        // The post is added only on the backend, so the screen can show it only after a reload.
        backend.posts += GetAllPagesResponseList(id = "3", title = "News")
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // The shadow keeps the network callbacks the app registered; calling onAvailable on each
        // of them acts as the network coming back.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(100)) }
        idleUntil { shown(screen) == "Welcome\nAbout us\nNews" }
    }

    @Test
    fun screensStackOverTheHomeScreen() {
        val activity = start()
        val home = homeScreen(activity)
        // Adding a screen hides the home screen. The home screen returns after each of three
        // removals: removeSelf, removeFragment on the home screen, and a click on the title bar's
        // back button.
        val second = addScreen(activity)
        assertTrue(home.isHidden)
        second.removeSelf()
        idleUntil { !second.isAdded && home.isVisible }
        val third = addScreen(activity)
        home.removeFragment(third)
        idleUntil { !third.isAdded && home.isVisible }
        val fourth = addScreen(activity)
        fourth.setLeftButton(AMSTitleBar.LeftButton.BACK, fourth)
        activity.findViewById<AMSTitleBar>(R.id.title_bar).performClick()
        idleUntil { !fourth.isAdded && home.isVisible }
    }

    @Test
    fun backRemovesScreensAndClosesTheAppFromTheRoot() {
        val activity = start()
        val home = homeScreen(activity)
        // One round runs with fromBottom false and one with no arguments. In both rounds a back
        // press removes the added screen and the activity stays open.
        for (arguments in listOf(arrayOf("fromBottom" to false), arrayOf())) {
            val screen = addScreen(activity, *arguments)
            home.handleBack()
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { !screen.isAdded && home.isVisible }
            assertFalse(activity.isFinishing)
        }
        // With only the home screen left, a back press finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
