/*
 * Loads one team by slug and season, then its matches, then its league table, and publishes each
 * stage as a new state snapshot. load resolves the team from the team list and filters the
 * schedule down to that team's games through matchesTeam. If the team has an information link, it
 * then calls loadTable inside the same job. loadedKey and loadJob are shared across calls, so
 * duplicate requests are skipped and an outdated one is cancelled.
 */
package de.valvitor.ui.screens.mannschaften

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.SpielDto
import de.valvitor.repositories.Mannschaft
import de.valvitor.repositories.MannschaftenRepository
import de.valvitor.repositories.SpielplanRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MannschaftDetailViewModel @Inject constructor(
    private val mannschaftenRepository: MannschaftenRepository,
    private val spielplanRepository: SpielplanRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MannschaftDetailUiState())
    val state: StateFlow<MannschaftDetailUiState> = _state

    /**
     * Key of the last accepted request; it is cleared when the team lookup or the schedule fetch
     * fails, so the same call can run again.
     */
    private var loadedKey: String? = null
    private var loadJob: Job? = null

    fun load(slug: String, season: String? = null) {
        val normalizedSeason = season?.takeIf { it.isNotBlank() }
        // For example, load("a", " ") and load("a") both produce the key "a|" and count as the
        // same request.
        val key = "$slug|${normalizedSeason.orEmpty()}"
        // A repeated call with the same slug and season, such as after recomposition, is ignored
        // unless the last load failed; a blank season counts as no season.
        if (loadedKey == key) return
        loadedKey = key

        // A newer request replaces the one still running, so old data never overwrites it.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Replaces the whole state, dropping any previous team, matches and table rows before
            // fetching.
            _state.value = MannschaftDetailUiState(loading = true, season = normalizedSeason)

            // A failed team list fetch counts as an empty list, so it ends in the not-found error
            // below.
            val team = mannschaftenRepository.fetchMannschaften(normalizedSeason).getOrElse { emptyList() }
                .firstOrNull { it.slug == slug }
            // A replaced load stops here; the repository hands its cancellation back as a failure.
            ensureActive()
            if (team == null) {
                loadedKey = null
                _state.value = MannschaftDetailUiState(loading = false, matchesError = "Mannschaft nicht gefunden.")
                return@launch
            }

            // The cancellation check runs before either branch, so a replaced job publishes
            // neither success nor failure.
            spielplanRepository.fetchSpielplan(normalizedSeason)
                .also { ensureActive() }
                .onSuccess { response ->
                    val matches = response.data.filter { it.matchesTeam(team.mannschaft) }
                    // The season reported by the response wins, with the requested one as
                    // fallback; this value is also used for the table request.
                    val effectiveSeason = response.season ?: normalizedSeason
                    _state.value = MannschaftDetailUiState(
                        loading = false,
                        team = team,
                        matches = matches,
                        season = effectiveSeason,
                    )
                    // Without an information link no table request is made, so tableLoading stays
                    // false and tableRows stays empty.
                    if (team.informationenLink.isNotBlank()) {
                        loadTable(team, effectiveSeason)
                    }
                }
                .onFailure {
                    // The team and requested season stay in the state, so the team can still be
                    // shown next to the error.
                    loadedKey = null
                    _state.value = MannschaftDetailUiState(
                        loading = false,
                        matchesError = "Der Spielplan konnte nicht geladen werden.",
                        team = team,
                        season = normalizedSeason,
                    )
                }
        }
    }

    /**
     * Runs inside load's job after the match state is published, so it only copies table fields
     * into the state and leaves matches untouched. A missing table at any nesting level gives an
     * empty list, not an error.
     */
    private suspend fun loadTable(team: Mannschaft, season: String?) {
        _state.value = _state.value.copy(tableLoading = true, tableError = null)
        spielplanRepository.fetchTeamTable(team.mannschaft, season)
            .onSuccess { response ->
                _state.value = _state.value.copy(
                    tableLoading = false,
                    tableRows = response.table?.table?.leagueTable.orEmpty(),
                )
            }
            .onFailure {
                // Unlike a schedule failure, this keeps loadedKey set, so another load with the
                // same key does not request the table again.
                _state.value = _state.value.copy(
                    tableLoading = false,
                    tableRows = emptyList(),
                    tableError = "Tabelle konnte nicht geladen werden.",
                )
            }
    }

    /**
     * Maps cmsName to a lowercased club name prefix, requires home or guest name to fit it, then
     * checks the age class.
     */
    private fun SpielDto.matchesTeam(cmsName: String): Boolean {
        fun teamPrefix(prefix: String, name: String): Boolean {
            if (prefix == "harheimer tc") {
                // The first team must not match numbered teams such as "harheimer tc ii"
                return name == prefix || name.startsWith("$prefix ") &&
                    !Regex("harheimer tc\\s+[ivx]+").containsMatchIn(name)
            }
            // A space must follow the prefix: "harheimer tc ii" fits "harheimer tc ii" and
            // "harheimer tc ii 2", but not "harheimer tc iii".
            return name == prefix || name.startsWith("$prefix ")
        }

        // Unknown names return false at once, so such a team shows no matches. Both youth names
        // share the first adult team's prefix, and only the age class check below tells them
        // apart.
        val prefix = when (cmsName) {
            "Jugend I", "Jugendmannschaft" -> "harheimer tc"
            "Erwachsene 1" -> "harheimer tc"
            "Erwachsene 2" -> "harheimer tc ii"
            "Erwachsene 3" -> "harheimer tc iii"
            "Erwachsene 4" -> "harheimer tc iv"
            "Erwachsene 5" -> "harheimer tc v"
            else -> return false
        }
        val home = heimMannschaft.lowercase()
        val guest = gastMannschaft.lowercase()
        if (!teamPrefix(prefix, home) && !teamPrefix(prefix, guest)) return false

        // Adult teams need "Erwachsene" in the age class of the same side whose name fit. Youth
        // teams accept "Jugend" in either age class or either team name, whichever side fit.
        return if (cmsName.startsWith("Erwachsene")) {
            (teamPrefix(prefix, home) && heimAltersklasse.contains("Erwachsene", ignoreCase = true)) ||
                (teamPrefix(prefix, guest) && gastAltersklasse.contains("Erwachsene", ignoreCase = true))
        } else {
            heimAltersklasse.contains("Jugend", ignoreCase = true) ||
                gastAltersklasse.contains("Jugend", ignoreCase = true) ||
                home.contains("jugend") ||
                guest.contains("jugend")
        }
    }
}
