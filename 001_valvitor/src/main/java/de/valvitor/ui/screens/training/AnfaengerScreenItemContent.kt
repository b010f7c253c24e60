package de.valvitor.ui.screens.training

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import de.valvitor.data.TrainingTimeDto
import de.valvitor.ui.theme.accent700

public class AnfaengerScreenItemContent(
  private val items: List<Any>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    // Unchecked cast: every item must be a map entry of title to times, or this throws.
    val entry = items[index] as Map.Entry<String, List<TrainingTimeDto>>
    ContentCard(titel = entry.key) {
      // One line per time in the entry's order; an empty list gives a card with only its title.
      entry.value.forEach {
        Text("${it.tag}, ${it.von} - ${it.bis} Uhr", color = accent700)
      }
    }
  }
}
