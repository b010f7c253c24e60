package de.valvitor.data

// DTO für die Tabellen-Antwort der API
data class TeamTableDto(
    val teamName: String = "",
    val leagueName: String = "",
    val table: LeagueTableDto? = null
)
