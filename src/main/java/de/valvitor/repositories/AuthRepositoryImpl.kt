/*
 * Keeps the three session values in an encrypted preferences file and hands device-key work to
 * DeviceKeyManager. The preferences are opened lazily on first use. If opening fails, the file is
 * deleted and rebuilt once before the error is passed on. The key methods turn any Exception into
 * null.
 */
package de.valvitor.repositories

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import de.valvitor.security.DeviceKeyManager
import java.security.GeneralSecurityException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceKeyManager: DeviceKeyManager
) : AuthRepository {

    private val tag = "AuthRepository"
    private val tokenKey = "auth_token"
    private val refreshTokenKey = "auth_refresh_token"
    private val sessionIdKey = "auth_session_id"

    /**
     * Kotlin's lazy runs the initializer again on the next access if it throws, so a failed
     * rebuild is retried on every later read or write.
     */
    private val preferences by lazy {
        try {
            buildEncryptedPreferences()
        } catch (error: GeneralSecurityException) {
            recoverEncryptedPreferences(error)
        } catch (error: RuntimeException) {
            recoverEncryptedPreferences(error)
        }
    }

    private fun buildEncryptedPreferences(): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            "valvitor_auth",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun recoverEncryptedPreferences(error: Throwable): SharedPreferences {
        return try {
            Log.w(tag, "EncryptedSharedPreferences defekt, Session wird neu angelegt", error)
            // Deleting the file throws away any stored tokens, so after recovery getToken returns
            // null and the user has to sign in again.
            context.deleteSharedPreferences("valvitor_auth")
            buildEncryptedPreferences()
        } catch (rebuildError: Throwable) {
            Log.e(tag, "EncryptedSharedPreferences konnte nicht wiederhergestellt werden", rebuildError)
            throw rebuildError
        }
    }

    override fun getToken(): String? {
        return preferences.getString(tokenKey, null)
    }

    override fun getRefreshToken(): String? {
        return preferences.getString(refreshTokenKey, null)
    }

    override fun getSessionId(): String? {
        return preferences.getString(sessionIdKey, null)
    }

    override fun setSession(accessToken: String?, refreshToken: String?, sessionId: String?) {
        // Each argument is handled on its own, and null removes that key, so setSession(token,
        // null, null) keeps only the access token. The inner apply() is the Editor's, which writes
        // all three changes as one asynchronous batch.
        preferences.edit().apply {
            if (accessToken == null) remove(tokenKey) else putString(tokenKey, accessToken)
            if (refreshToken == null) remove(refreshTokenKey) else putString(refreshTokenKey, refreshToken)
            if (sessionId == null) remove(sessionIdKey) else putString(sessionIdKey, sessionId)
            apply()
        }
    }

    override fun clearSession() {
        preferences.edit()
            .remove(tokenKey)
            .remove(refreshTokenKey)
            .remove(sessionIdKey)
            .apply()
    }

    /**
     * Any Exception from the key manager gives null, the same value as a missing key, so callers
     * cannot tell the two apart. getDevicePublicKey and signWithDeviceKey follow the same pattern.
     */
    override fun ensureDeviceKey(): String? {
        return try {
            deviceKeyManager.ensureKeyPair()
        } catch (e: Exception) {
            null
        }
    }

    override fun getDevicePublicKey(): String? {
        return try {
            deviceKeyManager.getPublicKeyBase64()
        } catch (e: Exception) {
            null
        }
    }

    override fun signWithDeviceKey(data: ByteArray): ByteArray? {
        return try {
            deviceKeyManager.sign(data)
        } catch (e: Exception) {
            null
        }
    }
}
