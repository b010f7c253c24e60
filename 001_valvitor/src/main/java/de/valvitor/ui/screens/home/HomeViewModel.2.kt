package de.valvitor.ui.screens.home

import de.valvitor.data.HomepageSectionDto
import de.valvitor.data.SpielDto
import de.valvitor.data.TerminDto
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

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

internal fun asDateTime(dto: TerminDto): LocalDateTime? = runCatching {
    // A missing or malformed time counts as midnight, e.g. "9:30" becomes "00:00".
    val time = dto.uhrzeit?.takeIf { it.matches(Regex("\\d{2}:\\d{2}")) } ?: "00:00"
    LocalDateTime.parse("${dto.datum} $time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
}.getOrNull()

fun SpielDto.asDate(): LocalDate? = runCatching {
    // Only the text before the first space is parsed, e.g. "14.09.2024 19:30" gives 14.09.2024;
    // unparseable dates give null.
    val datePart = termin.substringBefore(' ')
    LocalDate.parse(datePart, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
}.getOrNull()

// Gives team widget sections unique keys and appends default sections that are not configured.
internal fun normalizedHomepageSections(configuredSections: List<HomepageSectionDto>): List<HomepageSectionDto> {
    // Blank ids are dropped before indexing, so a "spielplan_team" id gets the suffix of its
    // position among the remaining sections, e.g. the third kept section becomes
    // "spielplan_team_3".
    val explicitSections = configuredSections
        .filter { it.id.isNotBlank() }
        .mapIndexed { index, section ->
            val sectionId = if (section.id == "spielplan_team") {
                "${section.id}_${index + 1}"
            } else {
                section.id
            }
            // A blank or null key falls back to the suffixed id, so several team widgets never
            // share a key.
            section.copy(key = section.key?.takeIf { it.isNotBlank() } ?: sectionId)
        }
    val seenIds = explicitSections.mapTo(mutableSetOf()) { it.id }
    // Set.add returns false for an id already present, so a default is appended only when no
    // configured section has its id.
    return explicitSections + defaultHomepageSections.filter { section ->
            seenIds.add(section.id)
        }
}

// Applies the user's order, visibility and config to the server sections; server sections missing there are appended.
internal fun mergeWithUserSections(
    server: List<HomepageSectionDto>,
    user: List<HomepageSectionDto>?,
): List<HomepageSectionDto> {
    if (user.isNullOrEmpty()) return server
    val serverById = server.associateBy { it.id }
    val serverByKey = server.associateBy { sectionKey(it) }
    val merged = buildList {
        user.forEach { section ->
            val base = serverByKey[sectionKey(section)] ?: if (section.id == "spielplan_team") {
                null
            } else {
                serverById[section.id]
            }
            if (base != null) {
                // The first user entry for a key wins; later duplicates are skipped.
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
                // A team widget the server lacks is kept, with a random key when none is set, so
                // it stays distinct from other team widgets.
                add(section.copy(key = section.key?.takeIf { it.isNotBlank() } ?: "spielplan_team_${UUID.randomUUID()}"))
            }
        }
        // Server sections the user has not placed go after the user's ordering.
        server.forEach { section ->
            if (none { sectionKey(it) == sectionKey(section) }) add(section)
        }
    }
    // An empty result, e.g. when no user entry matched, falls back to the server list.
    return merged.ifEmpty { server }
}

internal fun sectionKey(section: HomepageSectionDto): String = section.key?.takeIf { it.isNotBlank() } ?: section.id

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

internal fun filterUpcomingTeamGames(
    games: List<SpielDto>,
    teamName: String,
    teamAgeGroup: String,
): List<SpielDto> {
    // Games dated today still count as upcoming, and games without a parseable date are dropped.
    val today = LocalDate.now()
    return games.asSequence()
        .filter { game ->
            val normalizedTeam = teamName.trim()
            // A blank age group matches any age group of the team.
            val normalizedAgeGroup = teamAgeGroup.trim()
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
