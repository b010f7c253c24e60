/*
 * Holds passkey registration option inputs; the authenticator type is optional, and the client
 * defaults to "android".
 */
package de.valvitor.data

data class PasskeyRegistrationOptionsRequest(
    val preferredAuthenticatorType: String? = null,
    val client: String = "android"
)
