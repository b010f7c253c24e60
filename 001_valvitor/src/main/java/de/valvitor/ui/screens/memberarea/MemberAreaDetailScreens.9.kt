package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.valvitor.data.QttrRowDto
import de.valvitor.ui.theme.accent100
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600

@Composable
private fun QttrRowCard(item: QttrRowDto, currentUserName: String?) {
    // A null user name never highlights a row; otherwise the row is highlighted only on a
    // full-name match.
    val highlight = currentUserName?.let { isOwnRow(item.playerName, it) } ?: false
    val itemColor = qttrNameColor(item.gender, isMinor(item.birthdate))
    Row(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Surface(
            modifier = Modifier.size(46.dp),
            color = if (highlight) primary100 else accent100,
            shape = RoundedCornerShape(10.dp)
        ) {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                // A row without a rank shows "-" rather than an empty badge.
                Text(text = item.rank?.toString() ?: "-", color = accent900, fontWeight = FontWeight.Bold)
            }
        }
        // Weight 1 takes the leftover width, pushing the QTTR value to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.playerName.ifBlank { "Unbekannt" },
                style = MaterialTheme.typography.titleMedium,
                color = itemColor,
                fontWeight = if (highlight) FontWeight.Bold else FontWeight.Medium
            )
            Text(
                text = item.clubName.ifBlank { "Harheimer TC" },
                color = itemColor.copy(alpha = 0.88f)
            )
        }
        Text(
            text = item.currentQttr?.toString() ?: "-",
            style = MaterialTheme.typography.titleLarge,
            color = primary600,
            fontWeight = FontWeight.Bold
        )
    }
}

private fun isOwnRow(playerName: String, currentUserName: String): Boolean {
    fun normalize(value: String?): String {
        // Match German names case/accent-insensitively and ignore punctuation
        // inside names (O'Neill vs ONeill). Collapses whitespace afterwards.
        val base = (value.orEmpty())
            .trim()
            .lowercase()
            .let {
                // NFKD splits accented letters into a base letter plus combining marks, so the
                // next step turns "ü" into "u" and "é" into "e".
                java.text.Normalizer.normalize(it, java.text.Normalizer.Form.NFKD)
            }
            .replace("[\\u0300-\\u036f]".toRegex(), "")
            .replace("[\\u2019'`]".toRegex(), "")
            .replace("\\s+".toRegex(), " ")
        return base
    }

    val current = normalize(currentUserName)
    // Without this, a blank user name would match every row whose player name is also blank.
    if (current.isBlank()) return false
    // Equality on the whole normalized name, so a surname or a partial name alone never matches.
    return normalize(playerName) == current
}

private fun qttrNameColor(gender: String?, isMinor: Boolean): Color {
    val normalized = gender.orEmpty().trim().lowercase()
    return when {
        // Checked before the female branch, so any value starting with "m" counts as male even if
        // it also contains "frau". The "männ"/"maenn" checks catch values such as "Herren,
        // männlich" that do not start with "m".
        normalized.startsWith('m') || normalized.contains("männ") || normalized.contains("maenn") -> {
            if (isMinor) Color(0xFF60A5FA) else Color(0xFF2563EB)
        }

        // Minors get a lighter shade of the same hue as adults. An unknown or blank gender falls
        // through to the neutral accent colour.
        normalized.startsWith('w') || normalized.contains("weib") || normalized.contains("frau") -> {
            if (isMinor) Color(0xFFF9A8D4) else Color(0xFF9D174D)
        }

        else -> accent900
    }
}
