/*
 * Contract for keeping the access token, refresh token and session id, and for signing data with a
 * device key.
 */
package de.valvitor.repositories

interface AuthRepository {
    fun getToken(): String?
    fun getRefreshToken(): String?
    fun getSessionId(): String?
    fun setSession(accessToken: String?, refreshToken: String?, sessionId: String?)
    fun clearSession()
    fun ensureDeviceKey(): String?
    fun getDevicePublicKey(): String?
    fun signWithDeviceKey(data: ByteArray): ByteArray?
}
