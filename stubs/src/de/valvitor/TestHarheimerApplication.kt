/*
 * The application class Robolectric uses in place of HarheimerApplication (it picks
 * Test<ApplicationName> from the same package): before the app starts it installs the stand-ins
 * from stubs/ (the Android Keystore provider and a fresh passkey authenticator), gives the device's
 * network internet access, as on a connected phone, and starts the club server stand-in on
 * BuildConfig.SERVER_BASE_URL with its seed.
 */
package de.valvitor

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.valvitor.stubs.AndroidKeyStoreProvider
import de.valvitor.stubs.ClubServer
import de.valvitor.stubs.PasskeyAuthenticatorShadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class TestHarheimerApplication : HarheimerApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        PasskeyAuthenticatorShadow.credentials.clear()
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        ClubServer.start(BuildConfig.SERVER_BASE_URL)
        super.onCreate()
    }
}
