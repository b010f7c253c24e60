/*
 * Holds one homepage section entry; enabled defaults to true, other properties empty or null.
 */
package de.valvitor.data

data class HomepageSectionDto(
    val id: String = "",
    val enabled: Boolean = true,
    val key: String? = null,
    val marker: String? = null,
    val config: HomepageSectionConfigDto? = null,
)
