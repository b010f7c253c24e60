/*
 * Carries optional season, teamName and teamAgeGroup settings, each defaulting to null.
 */
package de.valvitor.data

data class HomepageSectionConfigDto(
    val season: String? = null,
    val teamName: String? = null,
    val teamAgeGroup: String? = null,
)
