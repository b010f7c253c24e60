/*
 * Tracks whether the device's active network reports internet capability and exposes the answer as
 * a read-only StateFlow. The value is computed once at construction. A coroutine launched in init
 * then re-checks it every ten seconds for as long as the scope stays active.
 */
package de.valvitor.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

@Singleton
class ConnectivityMonitor @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Polling runs on the Default dispatcher, off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Declared before the init block, so it is initialised by the time poll first reads it.
     */
    private val _online = MutableStateFlow(hasInternetAccess())
    val online: StateFlow<Boolean> = _online.asStateFlow()

    init {
        scope.launch {
            poll()
        }
    }

    // Re-checks connectivity every 10 seconds and publishes changes only.
    private suspend fun poll() {
        while (coroutineContext.isActive) {
            val current = hasInternetAccess()
            if (_online.value != current) {
                _online.value = current
            }
            delay(10_000)
        }
    }

    /**
     * Returns false when the service, active network or its capabilities are missing. Otherwise it
     * returns whether the network claims internet capability, which does not prove it is
     * reachable.
     */
    private fun hasInternetAccess(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
