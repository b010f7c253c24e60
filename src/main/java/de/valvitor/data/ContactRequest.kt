/*
 * Holds a contact message's name, email and text, all required and non-null.
 */
package de.valvitor.data

data class ContactRequest(
    val name: String,
    val email: String,
    val message: String,
)
