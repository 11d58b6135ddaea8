/*
 * Answers whether the device is online at the moment of asking, querying the connectivity service
 * on each call.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

class NetworkState(private val context: Context) {
    /** True while there is an active network and it is connected. */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network reads as disconnected.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
