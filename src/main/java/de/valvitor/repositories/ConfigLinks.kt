package de.valvitor.repositories

import de.valvitor.data.ConfigResponse
import de.valvitor.data.LinkItemDto
import de.valvitor.data.LinkSectionDto

/**
 * The link sections of the Links page: the structured ones when the CMS keeps any, otherwise one
 * section "Links" with every anchor of the page's HTML text; none when both are empty.
 */
fun ConfigResponse.linkSections(): List<LinkSectionDto> {
    if (seiten.linksStructured.isNotEmpty()) return seiten.linksStructured
    // Only double-quoted href values match, and the lazy (.*?) ends each label at the nearest
    // </a>, so nested anchors are not supported.
    val anchors = Regex("""<a\s[^>]*href\s*=\s*"([^"]+)"[^>]*>(.*?)</a>""", RegexOption.IGNORE_CASE)
        .findAll(seiten.links)
        .map { match ->
            val label = match.groupValues[2].replace(Regex("<[^>]+>"), "").trim()
            // A label that is blank after its inner tags are stripped falls back to the href.
            LinkItemDto(label = label.ifBlank { match.groupValues[1] }, href = match.groupValues[1])
        }
        .toList()
    return if (anchors.isEmpty()) emptyList() else listOf(LinkSectionDto(title = "Links", items = anchors, id = "links"))
}
