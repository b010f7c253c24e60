package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.valvitor.data.NewsDto
import de.valvitor.data.QttrRowDto
import de.valvitor.ui.components.RichText
import de.valvitor.ui.theme.Accent500
import de.valvitor.ui.theme.Accent900
import de.valvitor.ui.theme.Primary100
import de.valvitor.ui.theme.Primary600

@Composable
private fun NewsCard(dto: NewsDto) {
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
        shadowElevation = 3.dp,
    ) {
        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(dto.title, style = MaterialTheme.typography.titleLarge, color = Accent900)
            // Missing author or date is dropped before joining, so no stray separator appears.
            Text(listOfNotNull(dto.author, dto.created).joinToString(" | "), color = Accent500)
            // The badge row is emitted only when at least one flag is set, so an empty row never
            // adds spacing.
            if (dto.isPublic || dto.isHidden) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    if (dto.isPublic) Badge("Öffentlich")
                    if (dto.isHidden) Badge("Ausgeblendet")
                }
            }
            RichText(dto.content)
        }
    }
}

@Composable
private fun Badge(label: String) {
    Surface(shape = RoundedCornerShape(20.dp), color = Primary100) {
        Text(label, modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp), color = Primary600,
            style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun QttrRowCard(dto: QttrRowDto, highlighted: Boolean) {
    // A highlighted row swaps its white background for the same tint the badges use.
    val background = if (highlighted) Primary100 else Color.White
    Surface(shape = RoundedCornerShape(14.dp), color = background, shadowElevation = 3.dp) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(dto.player, style = MaterialTheme.typography.titleLarge, color = Accent900)
            QttrLine("Mannschaft", dto.team)
            // Reads as "change (before -> after)". Each missing value falls back to "-" on its
            // own, so one absent number does not hide the others.
            QttrLine("Veränderung", "${dto.qttrChangeEvent ?: "-"} (${previousQttr(dto)} -> ${dto.qttrResult ?: "-"})")
            QttrLine("Saisonveränderung", "${dto.qttrChangeTotalInt ?: "-"} / Spiele ${dto.gamesTotal ?: "-"}")
            // The team line shows only when the event figures differ from the totals, either in
            // rating change or in games played. When both match, it would repeat the lines above.
            if (dto.qttrChangeEvent != dto.qttrChangeTotal || dto.gamesEvent != dto.gamesTotal) {
                QttrLine("Mannschaftsveränderung", "${dto.qttrChangeTotal ?: "-"} / Spiele ${dto.gamesTotal ?: "-"}")
            }
            QttrLine("Neue QTTR-Position", dto.qttrPosition?.toString() ?: "-")
        }
    }
}

/**
 * Rebuilds the rating before the event by subtracting the event change from the result, e.g.
 * result 1520 with change +12 gives 1508. If either value is missing it shows "-", never a partial
 * number.
 */
private fun previousQttr(dto: QttrRowDto): String {
    if (dto.qttrResult == null || dto.qttrChangeEvent == null) return "-"
    return (dto.qttrResult - dto.qttrChangeEvent).toString()
}
