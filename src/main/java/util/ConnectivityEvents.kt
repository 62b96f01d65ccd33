/*
 * A LiveData that signals a reconnection. While it has an active observer it registers a
 * default-network callback; the callback flags a loss and posts true on the next available
 * network. The companion keeps one instance and replaces it when asked for a different
 * application.
 */
package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.gp.bet.base.BaseApplication

/**
 * Emits true when a network becomes available after the connection was lost. Its observers
 * follow it for the application's whole life; there is one per application.
 */
class ConnectivityEvents private constructor(private val application: BaseApplication) : LiveData<Boolean>() {
    companion object {
        private var current: ConnectivityEvents? = null

        /**
         * The held instance is reused only for the identical application object; otherwise a new
         * one replaces it.
         */
        fun of(application: BaseApplication): ConnectivityEvents =
            current?.takeIf { it.application === application } ?: ConnectivityEvents(application).also { current = it }
    }

    private var lost = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            lost = true
        }

        override fun onAvailable(network: Network) {
            // Registering reports the current default network through onAvailable at once. Without
            // the lost flag, that first report would post a false reconnection.
            if (lost) {
                lost = false
                postValue(true)
            }
        }
    }

    fun observe(observer: Observer<in Boolean>) = observeForever(observer)

    override fun onActive() {
        connectivity().registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivity().unregisterNetworkCallback(callback)
    }

    private fun connectivity() = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
