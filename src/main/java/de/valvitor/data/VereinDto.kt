/*
 * Holds a club's name and address fields plus the useVorsitzenderAddress flag, all defaulted.
 */
package de.valvitor.data

data class VereinDto(
    val name: String = "",
    val strasse: String = "",
    val plz: String = "",
    val ort: String = "",
    val useVorsitzenderAddress: Boolean = false
)
