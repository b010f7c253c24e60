/*
 * Request body for logout, carrying an optional refresh token.
 */
package de.valvitor.data

data class LogoutRequest(val refreshToken: String? = null)
