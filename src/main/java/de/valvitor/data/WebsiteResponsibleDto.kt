/*
 * Holds three strings, vorname, nachname and email, each defaulting to empty.
 */
package de.valvitor.data

data class WebsiteResponsibleDto(
    val vorname: String = "",
    val nachname: String = "",
    val email: String = ""
)
