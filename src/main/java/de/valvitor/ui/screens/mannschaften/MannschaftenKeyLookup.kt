/*
 * Computes the key for a position by applying key to items[index]; an index outside items fails at
 * that lookup.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.repositories.Mannschaft

public class MannschaftenKeyLookup(
  private val key: (Mannschaft) -> Any,
  private val items: List<Mannschaft>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any = key(items[index])
}
