/*
 * Groups link items under a titled section with an id, and items default to an empty list.
 */
package de.valvitor.data

data class LinkSectionDto(
    val title: String = "",
    val items: List<LinkItemDto> = emptyList(),
    val id: String = "",
)
