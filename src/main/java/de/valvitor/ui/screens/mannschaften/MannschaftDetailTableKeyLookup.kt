/*
 * Gives the non-null key that key computes for the row at items[index]; an index outside items
 * fails at the list lookup.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.data.LeagueTableRowDto

public class MannschaftDetailTableKeyLookup(
  private val key: (LeagueTableRowDto) -> Any,
  private val items: List<LeagueTableRowDto>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any = key(items[index])
}
