package de.valvitor.data

// DTO für statische Verein-Seite-Inhalte (ueberUns, geschichte, ttRegeln, satzung, links)
data class SeitenDto(
    val ueberUns: String = "",
    val geschichte: String = "",
    val ttRegeln: String = "",
    val satzung: SatzungDto = SatzungDto(),
    val links: String = "",
    val linksStructured: List<LinkSectionDto> = emptyList()
)
