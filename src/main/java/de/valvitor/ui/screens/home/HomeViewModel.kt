/*
 * Runs the home screen: one repository fetch fills an immutable HomeUiState that the UI observes
 * through a StateFlow, and later edits rewrite that state by copying it. The section layout is the
 * server list, normalized and then overlaid with the user's saved layout. Every layout edit goes
 * through updateSections, which persists to HomeLayoutPreferences before publishing. Team widgets
 * need season schedules, which load lazily into a per-instance cache that load() resets and every
 * widget refresh reads from.
 */
package de.valvitor.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.HomepageSectionConfigDto
import de.valvitor.data.HomepageSectionDto
import de.valvitor.data.SeasonDto
import de.valvitor.data.SpielDto
import de.valvitor.data.TerminDto
import de.valvitor.repositories.HomeLayoutPreferences
import de.valvitor.repositories.HomeRepository
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt injects the repository and layout preferences, and construction immediately starts a load.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: HomeRepository,
    private val layoutPreferences: HomeLayoutPreferences,
) : ViewModel() {
    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state
    /**
     * Holds the normalized server layout from the last successful load, or the built-in defaults
     * before one succeeds; resetSections falls back to it.
     */
    private var serverSections: List<HomepageSectionDto> = defaultHomepageSections
    /**
     * Maps a season slug to its full game list; only successful fetches are stored, so a missing
     * entry means "not loaded yet or failed".
     */
    private val seasonGamesCache = mutableMapOf<String, List<SpielDto>>()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Copying keeps the previous content visible while loading and clears only the flags
            // and diagnostics.
            _state.value = _state.value.copy(loading = true, error = false, errorMessage = null, debugDiagnostics = emptyList())
            repository.fetchHomeData()
                .onSuccess { data ->
                    serverSections = normalizedHomepageSections(data.homepageSections)
                    // serverSections must be assigned first because the merge and a later reset
                    // both depend on it.
                    val visibleSections = mergeWithUserSections(serverSections, layoutPreferences.getSections())
                    // Clearing before loadWidgetData forces every season to be refetched. The
                    // selected season is then seeded from this response so it is not fetched
                    // twice.
                    seasonGamesCache.clear()
                    data.selectedSpielplanSeason?.takeIf { it.isNotBlank() }?.let { seasonGamesCache[it] = data.spiele }
                    val widgetData = loadWidgetData(visibleSections, data.spielplanSeasons)
                    // Builds a fresh state, so widgetsLoading and other fields go back to
                    // defaults. Termine whose date cannot be parsed give null, so `!= true` keeps
                    // them, and nulls sort first. Spiele must parse to a date from today through
                    // today+7 inclusive. Each list is capped at three.
                    _state.value = HomeUiState(
                        loading = false,
                        heroImageUrl = data.heroImageUrl,
                        termine = data.termine
                            .filter { asDateTime(it)?.isBefore(LocalDateTime.now()) != true }
                            .sortedBy { asDateTime(it) }
                            .take(3),
                        spiele = data.spiele
                            .filter { game -> game.asDate()?.let { !it.isBefore(LocalDate.now()) && !it.isAfter(LocalDate.now().plusDays(7)) } == true }
                            .sortedBy { it.asDate() }
                            .take(3),
                        news = data.news.take(3),
                        homepageSections = visibleSections,
                        spielplanSeasons = widgetData.seasons,
                        spielplanTeamsBySeason = widgetData.teamsBySeason,
                        spielplanWidgetPreviews = widgetData.previewGamesBySectionKey,
                        spielplanWidgetErrors = widgetData.errorsBySectionKey,
                        debugDiagnostics = data.diagnostics,
                    )
                }
                .onFailure { error ->
                    _state.value = HomeUiState(
                        loading = false,
                        error = true,
                        errorMessage = error.message ?: "Daten konnten nicht geladen werden.",
                        debugDiagnostics = listOf(error.message ?: "Unbekannter Fehler"),
                    )
                }
        }
    }

    /**
     * index <= 0 covers both "not found" (-1) and "already first". Example: [a,b,c] moving c gives
     * removeAt(2) = c, add(1, c) → [a,c,b].
     */
    fun moveSectionUp(sectionKey: String) = updateSections { sections ->
        val index = sections.indexOfFirst { sectionKey(it) == sectionKey }
        if (index <= 0) sections else sections.toMutableList().apply { add(index - 1, removeAt(index)) }
    }

    /**
     * Not found or already last leaves the list as is, which updateSections then treats as no
     * change.
     */
    fun moveSectionDown(sectionKey: String) = updateSections { sections ->
        val index = sections.indexOfFirst { sectionKey(it) == sectionKey }
        if (index < 0 || index >= sections.lastIndex) sections else sections.toMutableList().apply { add(index + 1, removeAt(index)) }
    }

    /**
     * Only toggles visibility, so widget data is not reloaded.
     */
    fun setSectionEnabled(sectionKey: String, enabled: Boolean) = updateSections { sections ->
        sections.map { if (sectionKey(it) == sectionKey) it.copy(enabled = enabled) else it }
    }

    /**
     * Blank season or team after trimming aborts silently. A new widget is appended last with a
     * random key, so two widgets for the same team can coexist.
     */
    fun addSpielplanTeamWidget(season: String, teamName: String, teamAgeGroup: String) {
        val normalizedSeason = season.trim()
        val normalizedTeamName = teamName.trim()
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
        // updateSections is synchronous, so the refresh launched here already sees the new
        // section.
        refreshWidgetData()
    }

    /**
     * Replaces the whole config without a blank check. Blank values then surface as the "Bitte
     * Saison und Mannschaft wählen." widget error.
     */
    fun updateSpielplanTeamWidget(sectionKey: String, season: String, teamName: String, teamAgeGroup: String) {
        updateSections { sections ->
            sections.map {
                if (sectionKey(it) == sectionKey) {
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

    /**
     * Drops the saved layout and shows serverSections without re-fetching or writing preferences.
     */
    fun resetSections() {
        layoutPreferences.clearSections()
        _state.value = _state.value.copy(homepageSections = serverSections)
        refreshWidgetData()
    }

    /**
     * Central mutation path that applies transform to the current sections, then persists and
     * publishes them.
     */
    private fun updateSections(transform: (List<HomepageSectionDto>) -> List<HomepageSectionDto>) {
        val updated = transform(_state.value.homepageSections)
        // Skipping equal results avoids writing preferences for no-op moves or toggles.
        if (updated == _state.value.homepageSections) return
        layoutPreferences.setSections(updated)
        _state.value = _state.value.copy(homepageSections = updated)
    }

    /**
     * Reuses the current season list as hints, so seasons discovered earlier keep their labels.
     */
    private fun refreshWidgetData() {
        viewModelScope.launch {
            _state.value = _state.value.copy(widgetsLoading = true)
            val data = loadWidgetData(_state.value.homepageSections, _state.value.spielplanSeasons)
            _state.value = _state.value.copy(
                spielplanSeasons = data.seasons,
                spielplanTeamsBySeason = data.teamsBySeason,
                spielplanWidgetPreviews = data.previewGamesBySectionKey,
                spielplanWidgetErrors = data.errorsBySectionKey,
                widgetsLoading = false,
            )
        }
    }

    /**
     * Builds the season list, ensures the schedules it needs are cached, and then derives team
     * options, previews and errors per widget key.
     */
    private suspend fun loadWidgetData(
        homepageSections: List<HomepageSectionDto>,
        seasonHints: List<SeasonDto>,
    ): HomeWidgetData {
        // Blank slugs are dropped and duplicates keep their first occurrence.
        val seasons = seasonHints
            .filter { it.slug.isNotBlank() }
            .distinctBy { it.slug }
            .toMutableList()
        // Cached seasons missing from the hints are added with the slug doubling as label.
        seasonGamesCache.keys.forEach { cachedSeason ->
            if (seasons.none { it.slug == cachedSeason }) {
                seasons += SeasonDto(slug = cachedSeason, label = cachedSeason)
            }
        }
        // These are seasons that team widgets point to, which may be absent from both hints and
        // cache.
        val requestedSeasons = homepageSections
            .filter { it.id == "spielplan_team" }
            .mapNotNull { section -> section.config?.season?.takeIf { it.isNotBlank() } }
            .toSet()

        // Every known season is fetched, not only requested ones, so team options exist for all of
        // them. Fetches run one after another.
        seasons.forEach { season -> ensureSeasonLoaded(season.slug) }
        requestedSeasons.forEach { season ->
            if (seasons.none { it.slug == season }) seasons += SeasonDto(slug = season, label = season)
            ensureSeasonLoaded(season)
        }

        // Seasons whose fetch failed have no cache entry and get no team list.
        val teamsBySeason = buildMap<String, List<HomeSpielplanTeamOption>> {
            seasons.forEach { season ->
                val games = seasonGamesCache[season.slug] ?: return@forEach
                put(season.slug, extractHarheimerTeams(games))
            }
        }

        val previewGamesBySectionKey = mutableMapOf<String, List<SpielDto>>()
        val errorsBySectionKey = mutableMapOf<String, String>()
        homepageSections.filter { it.id == "spielplan_team" }.forEach { section ->
            val key = sectionKey(section)
            val season = section.config?.season.orEmpty()
            val teamName = section.config?.teamName.orEmpty()
            // Widgets with an incomplete config get an empty preview and a prompt instead of a
            // lookup.
            if (season.isBlank() || teamName.isBlank()) {
                errorsBySectionKey[key] = "Bitte Saison und Mannschaft wählen."
                previewGamesBySectionKey[key] = emptyList()
                return@forEach
            }
            val games = seasonGamesCache[season]
            // A null here means ensureSeasonLoaded failed for this season.
            if (games == null) {
                errorsBySectionKey[key] = "Spielplan konnte nicht geladen werden."
                previewGamesBySectionKey[key] = emptyList()
                return@forEach
            }
            previewGamesBySectionKey[key] = filterUpcomingTeamGames(games, teamName, section.config?.teamAgeGroup.orEmpty())
        }
        return HomeWidgetData(
            seasons = seasons,
            teamsBySeason = teamsBySeason,
            previewGamesBySectionKey = previewGamesBySectionKey,
            errorsBySectionKey = errorsBySectionKey,
        )
    }

    /**
     * Failed fetches are not cached, so each later call retries; the failure itself is ignored.
     */
    private suspend fun ensureSeasonLoaded(season: String) {
        if (season in seasonGamesCache) return
        repository.fetchSpielplanForSeason(season).onSuccess { spielplan ->
            seasonGamesCache[season] = spielplan.data
        }
    }
}

/**
 * Arguments are positional as id, enabled and key. Five sections start visible and three hidden,
 * and this order decides where missing defaults are appended.
 */
internal val defaultHomepageSections = listOf(
    HomepageSectionDto("banner", true, "banner"),
    HomepageSectionDto("aktuelles", true, "aktuelles"),
    HomepageSectionDto("termine", true, "termine"),
    HomepageSectionDto("spiele", true, "spiele"),
    HomepageSectionDto("kontakt", true, "kontakt"),
    HomepageSectionDto("training", false, "training"),
    HomepageSectionDto("links", false, "links"),
    HomepageSectionDto("vereinsmeisterschaften", false, "vereinsmeisterschaften"),
)

/**
 * A time not matching two digits, colon, two digits falls back to midnight. For example "9:30"
 * becomes 00:00. Any parse failure, including "25:99", yields null.
 */
internal fun asDateTime(dto: TerminDto): LocalDateTime? = runCatching {
    val time = dto.uhrzeit?.takeIf { it.matches(Regex("\\d{2}:\\d{2}")) } ?: "00:00"
    LocalDateTime.parse("${dto.datum} $time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
}.getOrNull()

/**
 * Uses the text before the first space, or the whole string if there is none, parsed as
 * dd.MM.yyyy; failures give null.
 */
fun SpielDto.asDate(): LocalDate? = runCatching {
    val datePart = termin.substringBefore(' ')
    LocalDate.parse(datePart, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
}.getOrNull()

// Gives team widget sections unique keys and appends default sections that are not configured.
internal fun normalizedHomepageSections(configuredSections: List<HomepageSectionDto>): List<HomepageSectionDto> {
    // The team suffix index counts positions after blank ids are removed and only fills the key
    // when it is blank. The id itself stays "spielplan_team".
    val explicitSections = configuredSections
        .filter { it.id.isNotBlank() }
        .mapIndexed { index, section ->
            val sectionId = if (section.id == "spielplan_team") {
                "${section.id}_${index + 1}"
            } else {
                section.id
            }
            section.copy(key = section.key?.takeIf { it.isNotBlank() } ?: sectionId)
        }
    // Set.add returns false for ids already present, so a default is appended only if no
    // configured section has its id.
    val seenIds = explicitSections.mapTo(mutableSetOf()) { it.id }
    return explicitSections + defaultHomepageSections.filter { section ->
            seenIds.add(section.id)
        }
}

// Applies the user's order, visibility and config to the server sections; server sections missing there are appended.
internal fun mergeWithUserSections(
    server: List<HomepageSectionDto>,
    user: List<HomepageSectionDto>?,
): List<HomepageSectionDto> {
    // Null or empty saved layout means the server layout is used unchanged.
    if (user.isNullOrEmpty()) return server
    val serverById = server.associateBy { it.id }
    val serverByKey = server.associateBy { sectionKey(it) }
    // User sections match by key first. Non-team sections may fall back to id, whereas team
    // widgets match only by key, since several share one id. The user's enabled, key and config
    // override the server base, and unknown team widgets are kept with a random key if theirs is
    // blank.
    val merged = buildList {
        user.forEach { section ->
            val base = serverByKey[sectionKey(section)] ?: if (section.id == "spielplan_team") {
                null
            } else {
                serverById[section.id]
            }
            if (base != null) {
                if (none { sectionKey(it) == sectionKey(base) }) {
                    add(
                        base.copy(
                            enabled = section.enabled,
                            key = sectionKey(section),
                            config = section.config,
                        ),
                    )
                }
            } else if (section.id == "spielplan_team" && none { sectionKey(it) == sectionKey(section) }) {
                add(section.copy(key = section.key?.takeIf { it.isNotBlank() } ?: "spielplan_team_${UUID.randomUUID()}"))
            }
        }
        server.forEach { section ->
            if (none { sectionKey(it) == sectionKey(section) }) add(section)
        }
    }
    // An empty merge result falls back to the server list.
    return merged.ifEmpty { server }
}

/**
 * Blank or null keys fall back to the id, so for default sections the key and id coincide.
 */
internal fun sectionKey(section: HomepageSectionDto): String = section.key?.takeIf { it.isNotBlank() } ?: section.id

/**
 * Collects home and guest teams whose trimmed name contains a fixed club name, case-insensitively.
 * They are deduplicated on name and age group, then sorted by label.
 */
internal fun extractHarheimerTeams(games: List<SpielDto>): List<HomeSpielplanTeamOption> =
    games.asSequence()
        .flatMap { game ->
            sequenceOf(
                HomeSpielplanTeamOption(
                    teamName = game.heimMannschaft.trim(),
                    teamAgeGroup = game.heimAltersklasse.trim(),
                ),
                HomeSpielplanTeamOption(
                    teamName = game.gastMannschaft.trim(),
                    teamAgeGroup = game.gastAltersklasse.trim(),
                ),
            )
        }
        .filter { option -> option.teamName.contains("Harheimer TC", ignoreCase = true) }
        .filter { option -> option.teamName.isNotBlank() }
        .distinctBy { option -> "${option.teamName}|${option.teamAgeGroup}" }
        .sortedBy(HomeSpielplanTeamOption::label)
        .toList()

/**
 * Returns at most five of the team's games dated today or later, earliest first; undated games are
 * dropped.
 */
internal fun filterUpcomingTeamGames(
    games: List<SpielDto>,
    teamName: String,
    teamAgeGroup: String,
): List<SpielDto> {
    val today = LocalDate.now()
    return games.asSequence()
        .filter { game ->
            val normalizedTeam = teamName.trim()
            val normalizedAgeGroup = teamAgeGroup.trim()
            // Names must match exactly after trimming, case-sensitive; a blank age group accepts
            // any.
            val matchesHome = game.heimMannschaft.trim() == normalizedTeam &&
                (normalizedAgeGroup.isBlank() || game.heimAltersklasse.trim() == normalizedAgeGroup)
            val matchesGuest = game.gastMannschaft.trim() == normalizedTeam &&
                (normalizedAgeGroup.isBlank() || game.gastAltersklasse.trim() == normalizedAgeGroup)
            matchesHome || matchesGuest
        }
        .filter { game -> game.asDate()?.let { !it.isBefore(today) } ?: false }
        .sortedBy { game -> game.asDate() }
        .take(5)
        .toList()
}
