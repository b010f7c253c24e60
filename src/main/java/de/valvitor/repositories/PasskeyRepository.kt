/*
 * Runs the client side of passkey sign-in and management by pairing server endpoints from
 * ApiService with the Android Credential Manager. Login and add each fetch a WebAuthn options
 * object from the server, pass it to the system passkey prompt, then post the resulting credential
 * JSON back; login also stores the returned tokens through AuthRepository. Every public method
 * returns a Result, so errors thrown via error() or by the libraries become failures. The two
 * prompting flows turn a cancelled prompt into a failure carrying a German message.
 */
package de.valvitor.repositories

import android.content.Context
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCancellationException
import de.valvitor.data.ApiService
import de.valvitor.data.AuthMessageResponse
import de.valvitor.data.LoginResponse
import de.valvitor.data.MediaTypes
import de.valvitor.data.PasskeyAuthenticationOptionsRequest
import de.valvitor.data.PasskeyRegistrationOptionsRequest
import de.valvitor.data.PasskeysResponse
import de.valvitor.data.RemovePasskeyRequest
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Singleton
class PasskeyRepository @Inject constructor(
    private val api: ApiService,
    private val authRepository: AuthRepository,
) {
    /**
     * A blank or whitespace-only email is sent as null, so " " and null produce the same request.
     */
    suspend fun login(context: Context, email: String?): Result<LoginResponse> = runCatching {
        retryOnNetworkFailure {
            val optionsResponse = api.passkeyAuthenticationOptions(
                PasskeyAuthenticationOptionsRequest(email?.trim()?.takeIf { !it.isBlank() }),
            )
            if (!optionsResponse.isSuccessful) error("Passkey-Anmeldung konnte nicht gestartet werden.")
            // Only the nested "options" object is forwarded to the prompt; a missing key or an
            // unparsable body ends the flow as a failure.
            val optionsJson = optionsResponse.body()?.string()?.extractJsonObject("options")
                ?: error("Der Server hat keine Passkey-Optionen geliefert.")
            val credentialResponse = CredentialManager.create(context).getCredential(
                context = context,
                request = GetCredentialRequest(listOf(GetPublicKeyCredentialOption(optionsJson))),
            )
            // getCredential can return credential types other than a passkey, so anything else is
            // rejected here.
            val credential = credentialResponse.credential as? PublicKeyCredential
                ?: error("Der ausgewählte Zugang ist kein Passkey.")
            // The authentication response is parsed and nested as a JSON object rather than
            // embedded as an escaped string.
            val loginBody = JSONObject()
                .put("credential", JSONObject(credential.authenticationResponseJson))
                .put("client", "android")
                .put("deviceName", "Beispielverein Android-App")
                .toString()
                .toRequestBody(MediaTypes.json)
            api.passkeyLogin(loginBody).let {
                if (!it.isSuccessful) error("Passkey-Anmeldung fehlgeschlagen.")
                val response = it.body() ?: error("Leere Antwort")
                // accessToken wins whenever it is non-null, even if blank: accessToken "" with
                // token "abc" picks "", which takeIf turns into null and fails; it does not fall
                // back to token.
                val token = (response.accessToken ?: response.token)?.takeIf { token -> !token.isBlank() }
                    ?: error("Der Server hat kein Zugriffstoken geliefert.")
                // The session is stored only after the token has been validated, so a failed login
                // never reaches setSession.
                authRepository.setSession(token, response.refreshToken, response.sessionId)
                response
            }
        }
    }.recoverCredentialCancellation("Passkey-Anmeldung abgebrochen.")

    /**
     * Any non-2xx status becomes a failure, and a 2xx response with no body fails as "Leere
     * Antwort".
     */
    suspend fun list(): Result<PasskeysResponse> = runCatching {
        retryOnNetworkFailure {
            api.passkeys().let {
                if (it.isSuccessful) it.body() ?: error("Leere Antwort")
                else error("Passkeys konnten nicht geladen werden.")
            }
        }
    }

    /**
     * The name defaults to "Android-App" and is sent alongside the registration response.
     */
    suspend fun add(context: Context, name: String = "Android-App"): Result<AuthMessageResponse> = runCatching {
        retryOnNetworkFailure {
            val registrationResponse = api.passkeyRegistrationOptions(PasskeyRegistrationOptionsRequest())
            if (!registrationResponse.isSuccessful) error("Passkey-Erstellung konnte nicht gestartet werden.")
            val optionsJson = registrationResponse.body()?.string()?.extractJsonObject("options")
                ?: error("Der Server hat keine Passkey-Optionen geliefert.")
            val credentialResponse = CredentialManager.create(context).createCredential(
                context = context,
                request = CreatePublicKeyCredentialRequest(optionsJson),
            )
            // The cast rejects create responses that are not public-key credentials before their
            // JSON is read.
            val credential = credentialResponse as? CreatePublicKeyCredentialResponse
                ?: error("Der erstellte Zugang ist kein Passkey.")
            val body = JSONObject()
                .put("credential", JSONObject(credential.registrationResponseJson))
                .put("name", name)
                .put("client", "android")
                .toString()
                .toRequestBody(MediaTypes.json)
            api.registerPasskey(body).let {
                if (!it.isSuccessful) error("Passkey konnte nicht hinzugefügt werden.")
                it.body() ?: error("Leere Antwort")
            }
        }
    }.recoverCredentialCancellation("Passkey-Erstellung abgebrochen.")

    /**
     * Unlike list and add, this makes a single call without retryOnNetworkFailure.
     */
    suspend fun remove(credentialId: String): Result<AuthMessageResponse> = runCatching {
        api.removePasskey(RemovePasskeyRequest(credentialId)).let {
            if (it.isSuccessful) it.body() ?: error("Leere Antwort")
            else error("Passkey konnte nicht entfernt werden.")
        }
    }

    /**
     * Parses the whole body and re-serialises only the object under key; for
     * {"options":{"challenge":"x"}} and "options" it returns {"challenge":"x"}. It returns null if
     * the key is absent or not an object, and throws JSONException for invalid JSON, which the
     * caller's runCatching captures.
     */
    private fun String.extractJsonObject(key: String): String? =
        JSONObject(this).optJSONObject(key)?.toString()

    // Replaces a cancelled credential prompt with a failure carrying the given message.
    private fun <T> Result<T>.recoverCredentialCancellation(message: String): Result<T> =
        recoverCatching { exception ->
            when (exception) {
                is GetCredentialCancellationException,
                is CreateCredentialCancellationException,
                -> error(message)
                else -> throw exception
            }
        }
}
