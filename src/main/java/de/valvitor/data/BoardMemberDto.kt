package de.valvitor.data

/**
 * One board office holder; every field defaults, so an unfilled office is an empty instance.
 */
data class BoardMemberDto(
    val vorname: String = "",
    val nachname: String = "",
    val strasse: String = "",
    val plz: String = "",
    val ort: String = "",
    val telefon: String = "",
    val email: String = "",
    val imageFilename: String? = null
)
