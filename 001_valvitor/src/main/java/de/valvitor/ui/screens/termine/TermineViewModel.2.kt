package de.valvitor.ui.screens.termine

import de.valvitor.data.TerminDto
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.text.Regex

/**
 * Returns null when datum is null or not a yyyy-MM-dd date, so callers must handle a missing date.
 */
internal fun eventDateTime(dto: TerminDto): LocalDateTime? {
    // A missing or non-HH:mm time falls back to midnight, e.g. "9:30" becomes "2024-05-01 00:00".
    val time = dto.uhrzeit?.takeIf { it.matches(Regex("\\d{2}:\\d{2}")) } ?: "00:00"
    return runCatching {
        LocalDateTime.parse(dto.datum + " " + time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
    }.getOrNull()
}
