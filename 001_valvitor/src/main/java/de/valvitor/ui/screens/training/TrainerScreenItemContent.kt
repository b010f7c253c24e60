package de.valvitor.ui.screens.training

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.valvitor.data.TrainerDto

public class TrainerScreenItemContent(
  private val items: List<Any>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    // Every item must be a TrainerDto; any other type throws here.
    val dto = items[index] as TrainerDto
    TrainerCard(trainer = dto)
  }
}
