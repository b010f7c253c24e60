/*
 * Holds what the schedule screen shows: the loaded games, the seasons, load and error flags, and
 * the current season, competition and team choices. The team list and the visible games are
 * getters, so they are rebuilt from the current games and choices on every read. Visible games are
 * filtered by competition first, then by team.
 */
package de.valvitor.ui.screens.spielplan

import de.valvitor.data.SeasonDto
import de.valvitor.data.SpielDto

data class SpielplanUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val spiele: List<SpielDto> = emptyList(),
    val seasons: List<SeasonDto> = emptyList(),
    val selectedSeason: String? = null,
    val selectedWettbewerb: Wettbewerb = Wettbewerb.Punktrunde,
    val selectedTeam: String = "Gesamt"
) {
    /**
     * The three fixed group entries come first, followed by each distinct home or guest name
     * containing "Harheimer TC", sorted alphabetically.
     */
    val teams: List<String>
        get() = listOf("Gesamt", "Erwachsene", "Nachwuchs") + spiele
            .flatMap { listOf(it.heimMannschaft, it.gastMannschaft) }
            .filter { it.contains("Harheimer TC", ignoreCase = true) }
            .distinct()
            .sorted()

    val filtered: List<SpielDto>
        get() = spiele
            .filter(::matchesCompetition)
            .filter(::matchesTeam)

    private fun matchesCompetition(game: SpielDto): Boolean {
        // A game counts as a cup game when "pokal" appears in its round, staffel or liga. A null
        // round becomes empty, so only staffel and liga decide then.
        val searchable = "${game.runde.orEmpty()} ${game.staffel} ${game.liga}".lowercase()
        val isCup = searchable.contains("pokal")
        return when (selectedWettbewerb) {
            Wettbewerb.Punktrunde -> !isCup
            Wettbewerb.Pokal -> isCup
            Wettbewerb.Alle -> true
        }
    }

    private fun matchesTeam(game: SpielDto): Boolean {
        val hasHome = game.heimMannschaft.contains("Harheimer TC", ignoreCase = true)
        val hasGuest = game.gastMannschaft.contains("Harheimer TC", ignoreCase = true)
        fun isYouth(age: String, team: String) =
            age.contains("Jugend", true) || team.contains("Jugend", true)
        // The group entries match a club side by its age class. "Nachwuchs" also accepts "Jugend"
        // in the team name. Any other value must equal a home or guest name exactly, as listed in
        // teams.
        return when (selectedTeam) {
            "Gesamt" -> true
            "Erwachsene" -> (hasHome && game.heimAltersklasse.contains("Erwachsene", true)) ||
                (hasGuest && game.gastAltersklasse.contains("Erwachsene", true))
            "Nachwuchs" -> (hasHome && isYouth(game.heimAltersklasse, game.heimMannschaft)) ||
                (hasGuest && isYouth(game.gastAltersklasse, game.gastMannschaft))
            else -> game.heimMannschaft == selectedTeam || game.gastMannschaft == selectedTeam
        }
    }
}
