package de.valvitor.ui.screens.mannschaften

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.valvitor.data.LeagueTableRowDto

public class MannschaftDetailTableRowItem(
  private val items: List<LeagueTableRowDto>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  /**
   * Draws one table row, using the same changed bit layout and skip rule as the match item.
   */
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // Nothing relevant changed: reuse the previous composition
    if ((dirty and 0x2db) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
    }
    val item = items[index]
    // The start and end calls must stay paired around TableRow.
    composer.startReplaceableGroup(-1725129131)
    sourceInformation(composer, "C*227@10756L12:MannschaftenScreen.kt#k27fw0")
    TableRow(item, composer, 0)
    composer.endReplaceableGroup()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
