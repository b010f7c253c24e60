/*
 * Names the passkey to remove by its required credential ID.
 */
package de.valvitor.data

data class RemovePasskeyRequest(
    val credentialId: String
)
