/*
 * Turns a per-match key function into a per-index one by applying key to items[index]; the result
 * is never null.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.data.SpielDto

public class MannschaftDetailMatchKeyLookup(
  private val key: (SpielDto) -> Any,
  private val items: List<SpielDto>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any = key(items[index])
}
