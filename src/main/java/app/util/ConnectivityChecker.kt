package app.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells whether the device currently has a network that reaches the internet.
 */
open class ConnectivityChecker(private val connectivityManager: ConnectivityManager?) {

    open fun isConnected(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
