/*
 * Holds passkey sign-in option inputs; the email may be null, and the client defaults to
 * "android".
 */
package de.valvitor.data

data class PasskeyAuthenticationOptionsRequest(
    val email: String? = null,
    val client: String = "android"
)
