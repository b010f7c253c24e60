/*
 * Holds the homepage's list of sections, which is empty unless given.
 */
package de.valvitor.data

data class HomepageDto(
    val sections: List<HomepageSectionDto> = emptyList(),
)
