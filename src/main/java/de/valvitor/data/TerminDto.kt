/*
 * An entry whose datum and titel default to empty strings and whose other fields default to null.
 */
package de.valvitor.data

data class TerminDto(
    val datum: String = "",
    val uhrzeit: String? = null,
    val titel: String = "",
    val beschreibung: String? = null,
    val kategorie: String? = null,
)
