/*
 * Describes one passkey: its id, credential id and name, plus optional creation and last-use
 * timestamps.
 */
package de.valvitor.data

data class PasskeyDto(
    val id: String = "",
    val credentialId: String = "",
    val createdAt: String? = null,
    val lastUsedAt: String? = null,
    val name: String = ""
)
