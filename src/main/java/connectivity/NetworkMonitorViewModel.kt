/*
 * Tracks connectivity inside a view model. A callback registered at construction posts
 * availability into networkStatus, and it is unregistered when the view model is cleared.
 */
package connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** Activity-scoped: networkStatus follows the default network, true when one is available. */
class NetworkMonitorViewModel(application: Application) : AndroidViewModel(application) {
    val networkStatus: MutableLiveData<Boolean> = MutableLiveData()
    private val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // postValue lets the callback deliver from any thread. networkStatus stays unset until the
        // first callback arrives.
        override fun onAvailable(network: Network) = networkStatus.postValue(true)
        override fun onLost(network: Network) = networkStatus.postValue(false)
    }

    init {
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onCleared() {
        manager.unregisterNetworkCallback(callback)
    }
}
