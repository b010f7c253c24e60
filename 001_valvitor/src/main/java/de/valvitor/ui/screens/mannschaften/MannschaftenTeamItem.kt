package de.valvitor.ui.screens.mannschaften

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController

import de.valvitor.repositories.Mannschaft
import de.valvitor.ui.navigation.Destinations

public class MannschaftenTeamItem(
  private val items: List<Mannschaft>,
  private val navController: NavController,
  private val state: State<MannschaftenUiState>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  /**
   * Draws one team card whose click opens that team's detail page. The skip logic works as in the
   * other item lambdas.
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
    composer.startReplaceableGroup(-1146846972)
    sourceInformation(composer, "C*87@4043L97,87@4028L112:MannschaftenScreen.kt#k27fw0")
    composer.startReplaceableGroup(-1746271574)
    sourceInformation(composer, "CC(remember):MannschaftenScreen.kt#9igjgp")
    // The click handler is only recreated when one of its captured values changes
    val invalid = composer.changedInstance(navController) or composer.changedInstance(item) or
      composer.changed(state)
    // Composer.Empty marks the first composition, when nothing has been remembered yet.
    var remembered = composer.rememberedValue()
    if (invalid || remembered === Composer.Empty) {
      remembered = {
        navController.navigate(Destinations.MannschaftDetail.create(item.slug, state.value.selectedSeason))
      }
      composer.updateRememberedValue(remembered)
    }
    @Suppress("UNCHECKED_CAST")
    val onClick = remembered as () -> Unit
    composer.endReplaceableGroup()
    // Passes Mannschaft stability as the changed flags so that TeamCard can decide whether to
    // skip.
    TeamCard(item, onClick, composer, Mannschaft.`$stable`)
    composer.endReplaceableGroup()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
