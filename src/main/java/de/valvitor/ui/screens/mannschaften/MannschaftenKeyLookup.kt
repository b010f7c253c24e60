package de.valvitor.ui.screens.mannschaften

import de.valvitor.repositories.Mannschaft

/**
 * Maps a list index to the key of the team at that index. An index outside items throws.
 */
public class MannschaftenKeyLookup(
  private val key: Function1<Mannschaft, Any>,
  private val items: List<Mannschaft>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any = key(items[index])
}
