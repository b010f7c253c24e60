package de.valvitor.repositories

/**
 * Datenklasse für ein Spielsystem
 */
data class Spielsystem(
    val name: String,
    val description: String,
    val teamSize: String,
    val category: String,
    val sequence: String,
    val gameCount: String,
    val features: String
)
