/*
 * Location fields name, strasse, plz and ort, each defaulting to an empty string.
 */
package de.valvitor.data

data class TrainingLocationDto(
    val name: String = "",
    val strasse: String = "",
    val plz: String = "",
    val ort: String = "",
)
