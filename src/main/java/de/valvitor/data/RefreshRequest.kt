/*
 * Wraps a single required refresh token string.
 */
package de.valvitor.data

data class RefreshRequest(
    val refreshToken: String
)
