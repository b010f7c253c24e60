/*
 * Success flag and optional message returned by many write calls.
 */
package de.valvitor.data

data class AuthMessageResponse(
    val success: Boolean = false,
    val message: String? = null
)
