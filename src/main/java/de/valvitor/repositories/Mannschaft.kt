/*
 * Holds one team's league details and player names as plain strings, and derives a lowercase
 * hyphenated key from the team name.
 */
package de.valvitor.repositories

import java.util.Locale

data class Mannschaft(
    val mannschaft: String,
    val liga: String,
    val staffelleiter: String,
    val telefon: String,
    val heimspieltag: String,
    val spielsystem: String,
    val mannschaftsfuehrer: String,
    val spieler: List<String>,
    val informationenLink: String,
    val letzteAktualisierung: String
) {
    /**
     * Lowercases with German rules, then turns each whitespace run into one hyphen, so "Herren
     * II" gives "herren-ii"; umlauts and other characters stay as they are.
     */
    val slug: String
        get() = mannschaft.lowercase(Locale.GERMANY)
            .replace(Regex("\\s+"), "-")
}
