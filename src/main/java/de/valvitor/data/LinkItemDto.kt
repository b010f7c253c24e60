/*
 * Holds one link's label, target, description and id, each defaulting to empty.
 */
package de.valvitor.data

data class LinkItemDto(
    val label: String = "",
    val href: String = "",
    val description: String = "",
    val id: String = "",
)
