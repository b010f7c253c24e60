/*
 * Maps a league table row index to that row's content type by applying contentType to
 * items[index], so a null from contentType comes back as null.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.data.LeagueTableRowDto

public class MannschaftDetailTableContentTypeLookup(
  private val contentType: (LeagueTableRowDto) -> Any?,
  private val items: List<LeagueTableRowDto>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
