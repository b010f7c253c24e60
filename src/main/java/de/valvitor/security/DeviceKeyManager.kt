/*
 * Creates, reads, uses and removes one signing key pair under a fixed alias, all through a shared,
 * lazily loaded keystore. ensureKeyPair must run first, because sign and getPublicKeyBase64 only
 * return values once the alias exists. After deleteKey, the next ensureKeyPair generates a new
 * pair. Failures are caught and become null, or are ignored in deleteKey.
 */
package de.valvitor.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * EC P-256 signing key in the Android Keystore.
 */
@Singleton
class DeviceKeyManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val alias = "valvitor_device_key"

    private val keyStore: KeyStore by lazy {
        // load(null) must be called before the keystore can be queried, because the Android
        // Keystore takes no input stream or password.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }

    /**
     * Ensures a device key exists; generates one if needed.
     * Returns the public key in Base64-encoded X.509 SubjectPublicKeyInfo (DER) format.
     */
    fun ensureKeyPair(): String? = try {
        // A key is generated only when the alias is absent, so repeated calls return the same
        // public key.
        if (!keyStore.containsAlias(alias)) {
            val keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                "AndroidKeyStore",
            )
            val spec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY,
            )
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setUserAuthenticationRequired(false)
                .build()
            keyPairGenerator.initialize(spec)
            keyPairGenerator.generateKeyPair()
        }
        // The public key is read from the certificate stored with the pair, and NO_WRAP keeps the
        // Base64 text on one line.
        Base64.encodeToString(keyStore.getCertificate(alias).publicKey.encoded, Base64.NO_WRAP)
    } catch (_: Exception) {
        null
    }

    fun getPublicKeyBase64(): String? = try {
        if (keyStore.containsAlias(alias)) {
            val cert = keyStore.getCertificate(alias)
            Base64.encodeToString(cert.publicKey.encoded, Base64.NO_WRAP)
        } else {
            null
        }
    } catch (_: Exception) {
        null
    }

    /**
     * Signs the given bytes with the device private key.
     * Returns the signature, or null if no key is available or signing fails.
     */
    fun sign(data: ByteArray): ByteArray? = try {
        // A missing alias, or an entry that is not a private key, returns null before any signing
        // happens.
        val key = keyStore.getKey(alias, null) as? PrivateKey ?: return null
        val signature = Signature.getInstance("SHA256withECDSA")
        signature.initSign(key)
        signature.update(data)
        // SHA256withECDSA returns a DER-encoded signature, so its length can vary from one call to
        // the next.
        signature.sign()
    } catch (_: Exception) {
        null
    }

    fun deleteKey() {
        try {
            // Errors are swallowed, so callers cannot tell whether the entry was actually removed.
            if (keyStore.containsAlias(alias)) keyStore.deleteEntry(alias)
        } catch (_: Exception) {}
    }
}
