package de.valvitor.data

/**
 * One membership tier of the club settings, e.g. "Erwachsene" with its yearly fee.
 */
data class MembershipTierDto(
    val name: String = "",
    val beitrag: String = "",
    val beschreibung: String = ""
)
