/*
 * Carries the schedule API reply; missing JSON keys fall back to false, null or empty lists.
 */
package de.valvitor.data

data class SpielplanResponse(
    val success: Boolean = false,
    val message: String? = null,
    val data: List<SpielDto> = emptyList(),
    val headers: List<String> = emptyList(),
    val season: String? = null,
    val seasons: List<SeasonDto> = emptyList()
)
