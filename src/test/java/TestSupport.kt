/*
 * Helpers shared by the Robolectric tests for starting the backend and for waiting on the main
 * looper.
 */
import android.os.Looper
import androidx.lifecycle.LiveData
import backend.BackendStandIn
import constants.AppConstants
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in and points the app's base-URL setting at it. */
fun startBackend(): BackendStandIn = BackendStandIn(AppConstants.clientSecret).also { AppConstants.baseUrl = it.start() }

/** Runs the main looper until the condition holds (work on Dispatchers.IO posts back to it). */
fun idleUntil(condition: () -> Boolean) {
    // Waits at most five seconds, after which check fails with "timed out".
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Returns the first non-null value; if none comes, idleUntil times out.
 */
fun <T> await(liveData: LiveData<T>): T {
    idleUntil { liveData.value != null }
    return liveData.value!!
}
