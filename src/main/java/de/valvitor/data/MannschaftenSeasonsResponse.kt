/*
 * Holds a seasons result; success defaults to false, list and strings to empty.
 */
package de.valvitor.data

data class MannschaftenSeasonsResponse(
    val success: Boolean = false,
    val seasons: List<String> = emptyList(),
    val currentSeason: String = "",
    val defaultSeason: String = "",
)
