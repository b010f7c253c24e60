/*
 * The Hilt application class. Once its fields are injected, it starts Sentry error reporting only
 * when a DSN was compiled in. It also acts as Coil's ImageLoaderFactory, building the app-wide
 * image loader on the injected OkHttpClient with memory and disk caches.
 */
package de.valvitor

import android.util.Log
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import dagger.hilt.android.HiltAndroidApp
import io.sentry.Sentry
import javax.inject.Inject
import okhttp3.OkHttpClient

@HiltAndroidApp
open class HarheimerApplication :
    Hilt_HarheimerApplication(),
    ImageLoaderFactory {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    override fun onCreate() {
        Log.d("HILT", "HarheimerApplication.onCreate called")
        // Hilt injects okHttpClient during super.onCreate, so the field must not be read before
        // this call.
        super.onCreate()

        // Sentry nur init'en wenn DSN gesetzt. BuildConfig.SENTRY_DSN ist ein compile-
        // time String; leerer Wert überspringt die Init komplett.
        if (BuildConfig.SENTRY_DSN.isNotBlank()) {
            Sentry.init { options ->
                options.dsn = BuildConfig.SENTRY_DSN
                // A blank environment falls back to "production".
                options.environment = BuildConfig.SENTRY_ENVIRONMENT.ifBlank { "production" }
                options.release = "de.valvitor@${BuildConfig.VERSION_NAME}+${BuildConfig.VERSION_CODE}"
                options.isEnableAutoSessionTracking = true
                // Only about 5% of transactions are traced.
                options.tracesSampleRate = 0.05
            }
        }
    }

    /**
     * Images load through the injected OkHttpClient, so they share its configuration.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .okHttpClient(okHttpClient)
        .memoryCache {
            // Caps decoded images at 20% of the app's available memory.
            MemoryCache.Builder(this)
                .maxSizePercent(0.20)
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .maxSizeBytes(75L * 1024 * 1024)
                .build()
        }
        .crossfade(true)
        .build()
}
