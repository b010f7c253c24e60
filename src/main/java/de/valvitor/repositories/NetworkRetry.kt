/*
 * Retries a suspending call with no attempt limit, stopping only on success or on a non-network
 * error.
 */
package de.valvitor.repositories

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.delay

// Runs the block again after a delay as long as it fails with a transient network error.
suspend fun <T> retryOnNetworkFailure(
    retryDelayMillis: Long = 10_000L,
    block: suspend () -> T,
): T {
    // With the default delay, an offline device keeps retrying every 10 seconds until the call
    // succeeds or the coroutine is cancelled.
    while (true) {
        try {
            return block()
        } catch (throwable: Throwable) {
            // Cancellation is rethrown first, so cancelling the coroutine always ends the loop.
            if (throwable is CancellationException || !throwable.isRetryableNetworkError()) {
                throw throwable
            }
            delay(retryDelayMillis)
        }
    }
}

private fun Throwable.isRetryableNetworkError(): Boolean {
    return this is UnknownHostException ||
        this is ConnectException ||
        this is NoRouteToHostException ||
        this is SocketTimeoutException ||
        this is SSLException
}
