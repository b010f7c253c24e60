package de.valvitor.data

// DTO für Saison-Informationen aus der API
data class SeasonDto(
    val slug: String = "",
    val label: String = ""
)
