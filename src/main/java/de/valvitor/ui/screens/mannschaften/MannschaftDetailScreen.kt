package de.valvitor.ui.screens.mannschaften

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.LeagueTableRowDto
import de.valvitor.data.SpielDto
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600

/**
 * One team of a season: its matches and its league table, each on its own tab.
 */
@Composable
fun MannschaftDetailScreen(slug: String, season: String?, navController: NavController, showBack: Boolean, model: MannschaftDetailViewModel = hiltViewModel()) {
    LaunchedEffect(slug, season) { model.load(slug, season) }
    val state by model.state.collectAsState()
    var tab by rememberSaveable { mutableStateOf(DetailTab.Matches) }
    val team = state.team
    MannschaftenPage(navController, showBack, team?.mannschaft ?: "Mannschaft", listOfNotNull(team?.liga, state.season).joinToString(" · ")) {
        when {
            state.loading -> item(content = teamDetailLoadingItem)
            state.matchesError != null && team == null -> item { Text(state.matchesError.orEmpty(), color = MaterialTheme.colorScheme.error) }
            else -> {
                item {
                    TabRow(selectedTabIndex = tab.ordinal, containerColor = Color.White) {
                        Tab(selected = tab == DetailTab.Matches, onClick = { tab = DetailTab.Matches }, text = { Text("Spiele") })
                        Tab(selected = tab == DetailTab.Table, onClick = { tab = DetailTab.Table }, text = { Text("Tabelle") })
                    }
                }
                if (tab == DetailTab.Matches) {
                    when {
                        state.matchesError != null -> item { Text(state.matchesError.orEmpty(), color = MaterialTheme.colorScheme.error) }
                        state.matches.isEmpty() -> item(content = noMatchesItem)
                        else -> items(state.matches) { MatchCard(it) }
                    }
                } else {
                    when {
                        state.tableLoading -> item(content = tableLoadingItem)
                        state.tableError != null -> item { Text(state.tableError.orEmpty(), color = MaterialTheme.colorScheme.error) }
                        state.tableRows.isEmpty() -> item(content = noTableItem)
                        else -> {
                            item(content = { tableHeader() })
                            items(state.tableRows) { TableRow(it) }
                            item(content = tableLegendItem)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun MatchCard(dto: SpielDto) {
    Surface(shape = RoundedCornerShape(9.dp), color = Color.White, shadowElevation = 1.dp) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(dto.termin, fontWeight = FontWeight.SemiBold, color = accent900)
                // An unplayed match shows no result rather than a lone ":".
                if (dto.spieleHeim.isNotBlank() || dto.spieleGast.isNotBlank()) {
                    Text("${dto.spieleHeim}:${dto.spieleGast}", color = primary600, fontWeight = FontWeight.Bold)
                }
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(dto.heimMannschaft, Modifier.weight(1f), color = accent900)
                Text(" - ", color = accent500)
                Text(dto.gastMannschaft, Modifier.weight(1f), color = accent900, textAlign = TextAlign.End)
            }
            Text(listOf(dto.liga, dto.staffel, dto.runde.orEmpty()).filter { it.isNotBlank() }.joinToString(" · "), color = accent500, style = MaterialTheme.typography.labelSmall)
        }
    }
}

// The metric columns share one width so header and rows line up.
private val metricWidth = 44.dp

@Composable
internal fun TableMetricsHeader() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        listOf("Sp", "S", "U", "N", "Sätze", "Pkt").forEach {
            Text(it, Modifier.width(metricWidth), color = accent500, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.End)
        }
    }
}

@Composable
private fun TableRow(row: LeagueTableRowDto) {
    // The club's own rows are tinted.
    val own = row.teamName.contains("Harheimer TC", ignoreCase = true)
    Surface(shape = RoundedCornerShape(6.dp), color = if (own) primary100 else Color.White) {
        BoxWithConstraints(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
            val movement = when (row.movement) { "up" -> " ↑"; "down" -> " ↓"; else -> "" }
            val team = "${row.rank ?: "-"}. ${row.teamName}$movement"
            val metrics: @Composable () -> Unit = {
                Row {
                    listOf(row.meetings, row.won, row.tied, row.lost).forEach { Metric(it?.toString() ?: "-") }
                    Metric("${row.setsWon ?: "-"}:${row.setsLost ?: "-"}")
                    Metric("${row.pointsWon ?: "-"}:${row.pointsLost ?: "-"}")
                }
            }
            // The same 560.dp switch as the header: narrow tables put the metrics under the name.
            if (maxWidth < 560.dp) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(team, color = accent900, fontWeight = if (own) FontWeight.Bold else FontWeight.Normal)
                    metrics()
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(team, Modifier.weight(1f), color = accent900, fontWeight = if (own) FontWeight.Bold else FontWeight.Normal)
                    metrics()
                }
            }
        }
    }
}

@Composable
private fun Metric(value: String) {
    Text(value, Modifier.width(metricWidth), color = accent700, textAlign = TextAlign.End)
}

@Composable
internal fun TableLegend() {
    Text("Sp = Begegnungen, S = Siege, U = Unentschieden, N = Niederlagen, Pkt = Punkte; ↑ Aufstiegsplatz, ↓ Abstiegsplatz", color = accent500, style = MaterialTheme.typography.labelSmall)
}
