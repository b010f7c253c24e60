/*
 * Wraps the authentication endpoints of ApiService and turns each response into a Kotlin Result
 * instead of throwing. Each remote call runs inside retryOnNetworkFailure. Login and logout write
 * or clear the session held by AuthRepository, while status may ask SessionRefresher for a new
 * access token before reporting. Failures of login and status are also sent to Sentry with tags
 * and a few non-sensitive extras.
 */
package de.valvitor.repositories

import de.valvitor.BuildConfig
import de.valvitor.data.ApiService
import de.valvitor.data.AuthMessageResponse
import de.valvitor.data.AuthStatusResponse
import de.valvitor.data.LoginRequest
import de.valvitor.data.LoginResponse
import de.valvitor.data.LogoutRequest
import de.valvitor.data.RegistrationRequest
import de.valvitor.data.ResetPasswordRequest
import de.valvitor.data.SessionRefresher
import io.sentry.Sentry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginRepository @Inject constructor(
    private val api: ApiService,
    private val authRepository: AuthRepository,
    private val sessionRefresher: SessionRefresher,
) {
    suspend fun login(email: String, password: String): Result<LoginResponse> = runCatching {
        val requestPath = "api/auth/login"
        // Diagnostic text only; it carries the masked email, never the password, and is used
        // solely in the error message below.
        val requestDiagnostics = "{email=\"${maskEmail(email)}\", client=\"android\", deviceName=\"Club Android-App\"}"
        val response = retryOnNetworkFailure {
            api.login(
                LoginRequest(
                    email = email.trim(),
                    password = password,
                ),
            )
        }
        if (!response.isSuccessful) {
            // The error body is read once here and reused for both the server message and the
            // diagnostics, so it is not consumed twice.
            val rawError = response.errorBody()?.string().orEmpty()
            val serverMessage = extractServerMessage(rawError)
            // Unknown codes such as 500 fall back to the generic message, but the numeric code is
            // still added to the text.
            val friendlyError = when (response.code()) {
                401 -> "Ungueltige Anmeldedaten"
                403 -> "Konto nicht freigeschaltet"
                429 -> "Zu viele Anmeldeversuche. Bitte spaeter erneut versuchen."
                else -> "Anmeldung fehlgeschlagen"
            }
            val diagnostics = buildString {
                append("\n\nDiagnose:\n")
                append("URL: ${BuildConfig.SERVER_BASE_URL}$requestPath\n")
                append("Request: $requestDiagnostics\n")
                append("HTTP: ${response.code()}\n")
                // The raw body is cut to 500 characters, and a blank body shows as "none".
                append("Response: ${rawError.take(500).ifBlank { "none" }}\n")
                append("Server message: ${serverMessage ?: "none"}")
            }
            error("$friendlyError (HTTP ${response.code()})${serverMessage?.let { ": $it" }.orEmpty()}$diagnostics")
        }
        val body = response.body() ?: error("Leere Antwort")
        // accessToken is preferred, with token as the fallback; a blank value counts as missing.
        val accessToken = body.accessToken ?: body.token
        if (accessToken.isNullOrBlank()) {
            error("Der Server hat kein Zugriffstoken geliefert.")
        }
        // The session is stored only after every check has passed, so a failed login leaves the
        // previous session untouched.
        authRepository.setSession(accessToken, body.refreshToken, body.sessionId)
        body
    }.onFailure { exception ->
        Sentry.withScope { scope ->
            scope.setTag("repository", "LoginRepository")
            scope.setTag("operation", "login")
            // Only the part after '@' is sent; input without '@' reports "unknown".
            scope.setExtra("emailDomain", email.substringAfter('@', "unknown"))
            scope.setExtra("apiBaseUrl", BuildConfig.SERVER_BASE_URL)
            Sentry.captureException(exception)
        }
    }

    suspend fun logout(): Result<Unit> = runCatching {
        // Because clearSession runs in finally, the local session is cleared even when the logout
        // call throws; runCatching then still returns that failure.
        try {
            api.logout(LogoutRequest(authRepository.getRefreshToken()))
        } finally {
            authRepository.clearSession()
        }
        Unit
    }

    suspend fun status(): Result<AuthStatusResponse> = runCatching {
        // Because of short-circuiting, a refresh is attempted here only when no access token is
        // stored.
        val status = if (authRepository.getToken().isNullOrBlank() && !sessionRefresher.refreshAccessToken()) {
            // No session could be restored: report logged out without touching the stored session
            return@runCatching AuthStatusResponse()
        } else {
            val response = retryOnNetworkFailure { api.authStatus() }
            if (!response.isSuccessful) error("Status konnte nicht geprüft werden.")
            val firstStatus = response.body() ?: AuthStatusResponse()
            // At most one refresh and one repeated status request happen per call.
            if (!firstStatus.isLoggedIn && authRepository.getRefreshToken() != null && sessionRefresher.refreshAccessToken()) {
                val refreshedResponse = retryOnNetworkFailure { api.authStatus() }
                if (!refreshedResponse.isSuccessful) error("Status konnte nicht geprüft werden.")
                refreshedResponse.body() ?: AuthStatusResponse()
            } else {
                firstStatus
            }
        }
        // The local session is dropped only when the user is logged out and no refresh token
        // remains for a later attempt.
        if (!status.isLoggedIn && authRepository.getRefreshToken() == null) {
            authRepository.clearSession()
        }
        status
    }.onFailure { exception ->
        Sentry.withScope { scope ->
            scope.setTag("repository", "LoginRepository")
            scope.setTag("operation", "status")
            scope.setExtra("hasAccessToken", (!authRepository.getToken().isNullOrBlank()).toString())
            scope.setExtra("hasRefreshToken", (authRepository.getRefreshToken() != null).toString())
            scope.setExtra("apiBaseUrl", BuildConfig.SERVER_BASE_URL)
            Sentry.captureException(exception)
        }
    }

    suspend fun resetPassword(email: String): Result<AuthMessageResponse> = runCatching {
        retryOnNetworkFailure {
            // Unlike login, the success check and the body read run inside the block passed to
            // retryOnNetworkFailure.
            val response = api.resetPassword(ResetPasswordRequest(email.trim()))
            if (!response.isSuccessful) error("Anfrage konnte nicht gesendet werden.")
            response.body() ?: error("Leere Antwort")
        }
    }

    suspend fun register(request: RegistrationRequest): Result<AuthMessageResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.register(request)
            if (!response.isSuccessful) error("Registrierung fehlgeschlagen.")
            response.body() ?: error("Leere Antwort")
        }
    }

    private fun extractServerMessage(raw: String): String? {
        if (raw.isBlank()) return null
        // Returns the first "message" string value, for example "Konto gesperrt" from
        // {"message":"Konto gesperrt"}. Empty values and values containing a quote do not match,
        // so the result is null.
        return Regex(""""message"\s*:\s*"([^"]+)"""").find(raw)?.groupValues?.getOrNull(1)
    }

    private fun maskEmail(rawEmail: String): String {
        val trimmed = rawEmail.trim()
        if (!trimmed.contains('@')) return "hidden"

        val local = trimmed.substringBefore('@')
        val domain = trimmed.substringAfter('@')
        val prefix = if (local.length <= 2) "**" else local.take(2) + "***"
        return "$prefix@$domain"
    }
}
