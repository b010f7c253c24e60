/*
 * Groups everything a home page shows into one immutable value: dates, matches, schedule seasons,
 * news and page sections.
 */
package de.valvitor.repositories

import de.valvitor.data.HomepageSectionDto
import de.valvitor.data.NewsDto
import de.valvitor.data.SeasonDto
import de.valvitor.data.SpielDto
import de.valvitor.data.TerminDto

/**
 * Only heroImageUrl and diagnostics have defaults, so every other field must be passed; the
 * selected season may be null.
 */
data class HomeData(
    val termine: List<TerminDto>,
    val spiele: List<SpielDto>,
    val spielplanSeasons: List<SeasonDto>,
    val selectedSpielplanSeason: String?,
    val news: List<NewsDto>,
    val homepageSections: List<HomepageSectionDto>,
    val heroImageUrl: String? = null,
    val diagnostics: List<String> = emptyList(),
)
