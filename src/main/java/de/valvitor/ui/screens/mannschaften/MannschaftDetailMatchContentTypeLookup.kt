/*
 * Turns a per-item content-type function into a per-index one: each call reads items[index] and
 * returns whatever contentType gives for it, null included.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.data.SpielDto

public class MannschaftDetailMatchContentTypeLookup(
  private val contentType: (SpielDto) -> Any?,
  private val items: List<SpielDto>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
