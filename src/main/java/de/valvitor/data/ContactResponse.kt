/*
 * Result with a required ok flag plus optional id and message strings.
 */
package de.valvitor.data

data class ContactResponse(
    val ok: Boolean,
    val id: String? = null,
    val message: String? = null
)
