/*
 * Stand-in for the device's passkey provider (Credential Manager and a platform authenticator),
 * which Robolectric lacks: a Robolectric shadow of androidx's CredentialManagerImpl, registered in
 * robolectric.properties. It answers a CreatePublicKeyCredentialRequest with a new credential for
 * the request's relying party and a GetCredentialRequest with an assertion for a credential it
 * created, in WebAuthn's JSON shape. No crypto is rebuilt: signatures and attestation are
 * placeholders, and the server stand-in checks only the credential id and the challenge.
 */
package de.valvitor.stubs

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executor
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "androidx.credentials.CredentialManagerImpl", isInAndroidSdk = false)
class PasskeyAuthenticatorShadow {

    /** One credential the authenticator holds. */
    data class StoredCredential(val id: String, val rpId: String, val userHandle: String)

    companion object {
        /** The credentials created so far, as the device would keep them across app starts. */
        val credentials = mutableListOf<StoredCredential>()

        private fun b64url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        private fun clientData(type: String, challenge: String) =
            b64url(JSONObject().put("type", type).put("challenge", challenge).put("origin", "android:apk-key-hash:stand-in").toString().toByteArray())
    }

    @Implementation
    fun createCredentialAsync(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        // Any request other than a passkey creation fails here with an unsupported error, whereas
        // the real Credential Manager also accepts other kinds, such as CreatePasswordRequest; the
        // cancellation signal is never consulted in either method.
        if (request !is CreatePublicKeyCredentialRequest) {
            executor.execute { callback.onError(CreateCredentialUnsupportedException("Nur Passkeys")) }
            return
        }
        val options = JSONObject(request.requestJson)
        val id = b64url(ByteArray(16).also { SecureRandom().nextBytes(it) })
        val credential = StoredCredential(id, options.getJSONObject("rp").getString("id"), options.getJSONObject("user").getString("id"))
        credentials += credential
        val json = JSONObject().put("id", id).put("rawId", id).put("type", "public-key").put("authenticatorAttachment", "platform")
            .put("response", JSONObject().put("clientDataJSON", clientData("webauthn.create", options.getString("challenge")))
                .put("attestationObject", b64url("none".toByteArray())).put("transports", org.json.JSONArray().put("internal")))
            .put("clientExtensionResults", JSONObject())
        executor.execute { callback.onResult(CreatePublicKeyCredentialResponse(json.toString())) }
    }

    @Implementation
    fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // Only the first public-key option is read, and password or other options are ignored,
        // unlike the real Credential Manager, which can answer them too.
        val option = request.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstOrNull()
        val options = option?.let { JSONObject(it.requestJson) }
        val allowed = options?.optJSONArray("allowCredentials")?.let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("id") } }.orEmpty()
        // No account picker is shown: the most recently created credential matching rpId and
        // allowCredentials is returned directly.
        val credential = credentials.lastOrNull { it.rpId == options?.optString("rpId") && (allowed.isEmpty() || it.id in allowed) }
        if (options == null || credential == null) {
            executor.execute { callback.onError(NoCredentialException("Kein Passkey für diese App vorhanden")) }
            return
        }
        val json = JSONObject().put("id", credential.id).put("rawId", credential.id).put("type", "public-key").put("authenticatorAttachment", "platform")
            .put("response", JSONObject().put("clientDataJSON", clientData("webauthn.get", options.getString("challenge")))
                .put("authenticatorData", b64url(ByteArray(37))).put("signature", b64url(ByteArray(64))).put("userHandle", credential.userHandle))
            .put("clientExtensionResults", JSONObject())
        executor.execute { callback.onResult(GetCredentialResponse(PublicKeyCredential(json.toString()))) }
    }
}
