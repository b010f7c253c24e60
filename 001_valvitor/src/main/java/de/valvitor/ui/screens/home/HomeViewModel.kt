package de.valvitor.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.HomepageSectionConfigDto
import de.valvitor.data.HomepageSectionDto
import de.valvitor.data.SeasonDto
import de.valvitor.data.SpielDto
import de.valvitor.repositories.HomeLayoutPreferences
import de.valvitor.repositories.HomeRepository
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: HomeRepository,
    private val layoutPreferences: HomeLayoutPreferences,
) : ViewModel() {
    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state
    private var serverSections: List<HomepageSectionDto> = defaultHomepageSections
    private val seasonGamesCache = mutableMapOf<String, List<SpielDto>>()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // The old content stays visible while loading; only the error and loading fields are
            // reset.
            _state.value = _state.value.copy(isLoading = true, hasError = false, errorMessage = null, diagnostics = emptyList())
            repository.fetchHomeData()
                .onSuccess { data ->
                    serverSections = data.homepageSections.normalizedHomepageSections()
                    // User-saved sections are merged onto the server layout, so local order and
                    // toggles survive a reload.
                    val visibleSections = serverSections.mergeWithUserSections(layoutPreferences.getSections())
                    seasonGamesCache.clear()
                    // Seeds the cache with the season already in the home payload, so
                    // ensureSeasonLoaded skips a second fetch for it. A blank or null selected
                    // season leaves the cache empty after clear().
                    data.selectedSpielplanSeason?.takeIf { it.isNotBlank() }?.let { seasonGamesCache[it] = data.spiele }
                    val widgetData = loadWidgetData(visibleSections, data.spielplanSeasons)
                    _state.value = HomeUiState(
                        isLoading = false,
                        heroImageUrl = data.heroImageUrl,
                        upcomingTermine = data.termine
                            .filter { it.asDateTime()?.isBefore(LocalDateTime.now()) != true }
                            .sortedBy { it.asDateTime() }
                            .take(3),
                        upcomingSpiele = data.spiele
                            .filter { game -> game.asDate()?.let { !it.isBefore(LocalDate.now()) && !it.isAfter(LocalDate.now().plusDays(7)) } == true }
                            .sortedBy { it.asDate() }
                            .take(3),
                        news = data.news.take(3),
                        homepageSections = visibleSections,
                        spielplanSeasons = widgetData.seasons,
                        teamsBySeason = widgetData.teamsBySeason,
                        previewGamesBySectionKey = widgetData.previewGamesBySectionKey,
                        errorsBySectionKey = widgetData.errorsBySectionKey,
                        diagnostics = data.diagnostics,
                    )
                }
                .onFailure { error ->
                    _state.value = HomeUiState(
                        isLoading = false,
                        hasError = true,
                        errorMessage = error.message ?: "Daten konnten nicht geladen werden.",
                        diagnostics = listOf(error.message ?: "Unbekannter Fehler"),
                    )
                }
        }
    }

    fun moveSectionUp(sectionKey: String) = updateSections { sections ->
        val index = sections.indexOfFirst { it.sectionKey() == sectionKey }
        // Swaps the section with its neighbour above. Index 0 is already at the top, and -1 means
        // the key was not found; both leave the list as it is.
        if (index <= 0) sections else sections.toMutableList().apply { add(index - 1, removeAt(index)) }
    }

    fun moveSectionDown(sectionKey: String) = updateSections { sections ->
        val index = sections.indexOfFirst { it.sectionKey() == sectionKey }
        // lastIndex is excluded because the last section cannot move down. For 4 sections, index 3
        // returns the list unchanged.
        if (index < 0 || index >= sections.lastIndex) sections else sections.toMutableList().apply { add(index + 1, removeAt(index)) }
    }

    fun setSectionEnabled(sectionKey: String, enabled: Boolean) = updateSections { sections ->
        sections.map { if (it.sectionKey() == sectionKey) it.copy(enabled = enabled) else it }
    }

    fun addSpielplanTeamWidget(season: String, teamName: String, teamAgeGroup: String) {
        val normalizedSeason = season.trim()
        val normalizedTeamName = teamName.trim()
        // A blank season or team name would only produce a widget showing the "choose season and
        // team" error, so nothing is added.
        if (normalizedSeason.isBlank() || normalizedTeamName.isBlank()) return
        updateSections { sections ->
            sections + HomepageSectionDto(
                id = "spielplan_team",
                enabled = true,
                key = "spielplan_team_${UUID.randomUUID()}",
                config = HomepageSectionConfigDto(
                    season = normalizedSeason,
                    teamName = normalizedTeamName,
                    teamAgeGroup = teamAgeGroup.trim(),
                ),
            )
        }
        // The new widget may name a season not yet in the cache; the refresh loads it and builds
        // its preview.
        refreshWidgetData()
    }

    fun updateSpielplanTeamWidget(sectionKey: String, season: String, teamName: String, teamAgeGroup: String) {
        updateSections { sections ->
            sections.map {
                if (it.sectionKey() == sectionKey) {
                    it.copy(
                        config = HomepageSectionConfigDto(
                            season = season.trim(),
                            teamName = teamName.trim(),
                            teamAgeGroup = teamAgeGroup.trim(),
                        ),
                    )
                } else it
            }
        }
        refreshWidgetData()
    }

    fun resetSections() {
        layoutPreferences.clearSections()
        // Falls back to the normalized server order from the last successful load. Before any load
        // succeeds, this is defaultHomepageSections.
        _state.value = _state.value.copy(homepageSections = serverSections)
        refreshWidgetData()
    }

    private fun updateSections(transform: (List<HomepageSectionDto>) -> List<HomepageSectionDto>) {
        val updated = transform(_state.value.homepageSections)
        // Skips saving and emitting when the transform changed nothing. Moving the first section
        // up, for example, would otherwise persist an identical layout.
        if (updated == _state.value.homepageSections) return
        layoutPreferences.setSections(updated)
        _state.value = _state.value.copy(homepageSections = updated)
    }

    private fun refreshWidgetData() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isWidgetsRefreshing = true)
            // Reuses the current season list as hints, so seasons found in earlier loads stay
            // selectable.
            val data = loadWidgetData(_state.value.homepageSections, _state.value.spielplanSeasons)
            _state.value = _state.value.copy(
                spielplanSeasons = data.seasons,
                teamsBySeason = data.teamsBySeason,
                previewGamesBySectionKey = data.previewGamesBySectionKey,
                errorsBySectionKey = data.errorsBySectionKey,
                isWidgetsRefreshing = false,
            )
        }
    }

    private suspend fun loadWidgetData(
        homepageSections: List<HomepageSectionDto>,
        seasonHints: List<SeasonDto>,
    ): HomeWidgetData {
        val seasons = seasonHints
            .filter { it.slug.isNotBlank() }
            .distinctBy { it.slug }
            .toMutableList()
        // Seasons cached earlier but missing from the hints still appear. The slug doubles as the
        // label because no label is known for them.
        seasonGamesCache.keys.forEach { cachedSeason ->
            if (seasons.none { it.slug == cachedSeason }) {
                seasons += SeasonDto(slug = cachedSeason, label = cachedSeason)
            }
        }
        val requestedSeasons = homepageSections
            .filter { it.id == "spielplan_team" }
            .mapNotNull { section -> section.config?.season?.takeIf { it.isNotBlank() } }
            .toSet()

        // Every slug in seasons is fetched before teams are built, so a season offered in the
        // picker has a team list when its fetch succeeded. A failed fetch leaves no cache entry,
        // and the next call tries it again.
        seasons.forEach { season -> ensureSeasonLoaded(season.slug) }
        // A widget may ask for a season the server did not list. It is appended so its teams show
        // in the picker too.
        requestedSeasons.forEach { season ->
            if (seasons.none { it.slug == season }) seasons += SeasonDto(slug = season, label = season)
            ensureSeasonLoaded(season)
        }

        val teamsBySeason = buildMap<String, List<HomeSpielplanTeamOption>> {
            seasons.forEach { season ->
                val games = seasonGamesCache[season.slug] ?: return@forEach
                put(season.slug, extractHarheimerTeams(games))
            }
        }

        val previewGamesBySectionKey = mutableMapOf<String, List<SpielDto>>()
        val errorsBySectionKey = mutableMapOf<String, String>()
        homepageSections.filter { it.id == "spielplan_team" }.forEach { section ->
            val key = section.sectionKey()
            val season = section.config?.season.orEmpty()
            val teamName = section.config?.teamName.orEmpty()
            // An incomplete config gets an empty preview plus a prompt rather than a fetch.
            if (season.isBlank() || teamName.isBlank()) {
                errorsBySectionKey[key] = "Bitte Saison und Mannschaft wählen."
                previewGamesBySectionKey[key] = emptyList()
                return@forEach
            }
            val games = seasonGamesCache[season]
            // A missing cache entry here means the season fetch failed in ensureSeasonLoaded,
            // since every requested season was attempted above.
            if (games == null) {
                errorsBySectionKey[key] = "Spielplan konnte nicht geladen werden."
                previewGamesBySectionKey[key] = emptyList()
                return@forEach
            }
            previewGamesBySectionKey[key] = games.filterUpcomingTeamGames(teamName, section.config?.teamAgeGroup.orEmpty())
        }
        return HomeWidgetData(
            seasons = seasons,
            teamsBySeason = teamsBySeason,
            previewGamesBySectionKey = previewGamesBySectionKey,
            errorsBySectionKey = errorsBySectionKey,
        )
    }

    private suspend fun ensureSeasonLoaded(season: String) {
        if (season in seasonGamesCache) return
        repository.fetchSpielplanForSeason(season).onSuccess { spielplan ->
            seasonGamesCache[season] = spielplan.data
        }
    }
}
