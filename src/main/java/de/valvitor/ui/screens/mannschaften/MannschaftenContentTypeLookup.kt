/*
 * Resolves an index to the Mannschaft at that position in items and returns the content type
 * contentType computes for it.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.repositories.Mannschaft

public class MannschaftenContentTypeLookup(
  private val contentType: (Mannschaft) -> Any?,
  private val items: List<Mannschaft>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
