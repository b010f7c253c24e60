/*
 * Holds a passkey list result; when built without arguments, success is false and the list is
 * empty.
 */
package de.valvitor.data

data class PasskeysResponse(
    val success: Boolean = false,
    val passkeys: List<PasskeyDto> = emptyList()
)
