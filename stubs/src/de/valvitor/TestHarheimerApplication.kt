/*
 * The application class Robolectric uses in place of HarheimerApplication (it picks
 * Test<ApplicationName> from the same package): before the app starts it installs the stand-ins
 * from stubs/ (the Android Keystore provider and a fresh passkey authenticator) and starts the
 * club server stand-in on BuildConfig.SERVER_BASE_URL with its seed.
 */
package de.valvitor

import de.valvitor.stubs.AndroidKeyStoreProvider
import de.valvitor.stubs.ClubServer
import de.valvitor.stubs.PasskeyAuthenticatorShadow

class TestHarheimerApplication : HarheimerApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        PasskeyAuthenticatorShadow.credentials.clear()
        ClubServer.start(BuildConfig.SERVER_BASE_URL)
        super.onCreate()
    }
}
