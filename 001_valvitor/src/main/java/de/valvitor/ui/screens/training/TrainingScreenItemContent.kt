package de.valvitor.ui.screens.training

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import de.valvitor.data.TrainingTimeDto
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.primary600

public class TrainingScreenItemContent(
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
    ContentCard(
      titel = entry.key,
    ) {
      // Each time gets a bold line, followed by its info line when present.
      entry.value.forEach { dto ->

        Text(
          "${dto.tag}: ${dto.von} - ${dto.bis} Uhr",
          color = primary600,
          fontWeight = FontWeight.SemiBold
        )
        // Null, empty or whitespace-only info is skipped, so no blank line appears under the time.
        dto.info?.takeIf { it.isNotBlank() }?.also {
          Text(it, color = accent500)
        }
      }
    }
  }
}
