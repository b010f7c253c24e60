package de.valvitor.data

import de.valvitor.repositories.AuthRepository
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <access token>" to every request while a session is stored; a
 * request that already names its own Authorization header keeps it.
 */
class AuthInterceptor @Inject constructor(
    private val authRepository: AuthRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The token is read on every request, so a token stored by SessionRefresher applies from
        // the next call on.
        val token = authRepository.getToken()
        // A blank token counts as no session.
        if (token.isNullOrBlank() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
