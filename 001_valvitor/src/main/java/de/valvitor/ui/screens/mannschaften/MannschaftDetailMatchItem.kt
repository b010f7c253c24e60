package de.valvitor.ui.screens.mannschaften

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.valvitor.data.SpielDto

public class MannschaftDetailMatchItem(
  private val items: List<SpielDto>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  /**
   * Draws one match card. Bits 1 to 3 of changed hold the state of scope, and bits 4 to 6 hold the
   * state of index.
   */
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
    var dirty = changed
    // A zero field means the caller did not know whether scope changed, so it is compared here. 4
    // means changed and 2 means unchanged.
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    // Same check for index in the next bit field. 32 means changed and 16 means unchanged.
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
    // This group must be closed by the matching endReplaceableGroup on every path, or the slot
    // table gets out of step.
    composer.startReplaceableGroup(-1741015613)
    sourceInformation(composer, "C*217@10131L13:MannschaftenScreen.kt#k27fw0")
    MatchCard(item, composer, 0)
    composer.endReplaceableGroup()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
