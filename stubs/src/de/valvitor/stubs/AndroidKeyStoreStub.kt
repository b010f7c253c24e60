/*
 * Stand-in for the device's Android Keystore, which Robolectric lacks: a JCA provider named
 * "AndroidKeyStore" that keeps keys in memory. It serves what MasterKey / EncryptedSharedPreferences
 * (AES keys from a KeyGenParameterSpec) and DeviceKeyManager (an EC key pair with a certificate
 * for its public key) ask for. Installed by the start and the tests (TestHarheimerApplication).
 */
package de.valvitor.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : java.security.Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android Keystore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
    }

    /**
     * Keys live only in this map, so they vanish when the process ends, unlike the Android
     * Keystore, which keeps them across app restarts.
     */
    companion object {
        /** alias -> SecretKey or KeyPair, shared by every KeyStore instance, as on a device. */
        val entries = ConcurrentHashMap<String, Any>()

        /** Registers the provider (again, when another class loader's copy is registered). */
        fun install() {
            val current = Security.getProvider("AndroidKeyStore")
            if (current?.javaClass == AndroidKeyStoreProvider::class.java) return
            if (current != null) Security.removeProvider("AndroidKeyStore")
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }

    /** The certificate the keystore keeps for a key pair; only its public key is real. */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Both verify overloads accept any key and never throw, unlike a real X.509 certificate,
         * whose verify checks the signature and throws on a mismatch.
         */
        override fun verify(key: PublicKey) = Unit
        override fun verify(key: PublicKey, sigProvider: String) = Unit
        override fun toString() = "PublicKeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val entry = entries[alias]) {
            is SecretKey -> entry
            is KeyPair -> entry.private
            else -> null
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = (entries[alias] as? KeyPair)?.let { PublicKeyCertificate(it.public) }
        /**
         * The date is the time of the call rather than when the key was made, unlike the Android
         * Keystore, which returns the stored creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be imported; a private key with its chain raises
            // IllegalStateException here, while the Android Keystore accepts such an entry.
            entries[alias] = if (key is SecretKey) key else error("Nur geheime Schlüssel können gesetzt werden")
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { (it.value as? KeyPair)?.public == cert.publicKey }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** AES keys for a KeyGenParameterSpec, stored under its alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()
        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("KeyGenParameterSpec erforderlich")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec erforderlich")
            if (random != null) this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("KeyGenParameterSpec erforderlich")
        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("nicht initialisiert")
            val bytes = ByteArray((if (spec.keySize > 0) spec.keySize else 256) / 8).also { random.nextBytes(it) }
            // The key is a plain SecretKeySpec, so getEncoded returns its bytes; Android Keystore
            // keys keep their material inside the keystore and return null there.
            return SecretKeySpec(bytes, "AES").also { entries[spec.keystoreAlias] = it }
        }
    }

    /** EC key pairs for a KeyGenParameterSpec, made by the platform's own EC generator. */
    class EcGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = throw IllegalStateException("KeyGenParameterSpec erforderlich")
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec erforderlich")
        }
        override fun generateKeyPair(): KeyPair {
            val spec = spec ?: throw IllegalStateException("nicht initialisiert")
            val provider = Security.getProviders().first { it.name != "AndroidKeyStore" && it.getService("KeyPairGenerator", "EC") != null }
            val generator = KeyPairGenerator.getInstance("EC", provider)
            generator.initialize(spec.algorithmParameterSpec ?: java.security.spec.ECGenParameterSpec("secp256r1"))
            return generator.generateKeyPair().also { entries[spec.keystoreAlias] = it }
        }
    }
}
