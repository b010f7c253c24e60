/*
 * Shows the match schedules as a Compose list driven by the state flow of a Hilt-provided view
 * model. The screen collects that state and renders a header and a filter panel. Selections and
 * the load button in the panel call back into the view model, and the results come back through
 * its state. Below the panel, exactly one body is chosen: a loading indicator, an error with a
 * retry button, an empty notice, or a summary card followed by one row per filtered game. The
 * generic SelectMenu keeps only its open or closed flag locally. Date and group strings from each
 * game are reformatted for display only.
 */
package de.valvitor.ui.screens.spielplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.SpielDto
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun SpielplanScreen(
    navController: NavController,
    showBackButton: Boolean = true,
    model: SpielplanViewModel = hiltViewModel()
) {
    // Every new state emission recomposes the whole list, so all the branches below always reflect
    // the latest state.
    val state by model.state.collectAsState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            // The back button appears only when showBackButton is true, and it pops the navigation
            // stack instead of navigating forward.
            if (showBackButton) {
                TextButton(onClick = { navController.popBackStack() }) {
                    Text("Zurück", color = primary600)
                }
            }
            Text(
                "Spielpläne",
                style = MaterialTheme.typography.displayLarge,
                color = accent900,
                modifier = Modifier.padding(top = 15.dp)
            )
            Text("Alle Spielpläne der Mannschaften", color = accent500, modifier = Modifier.padding(top = 5.dp, bottom = 15.dp))
        }

        item {
            // Season, competition and team selections go straight to the view model as method
            // references, and the load button calls load with no arguments.
            FilterPanel(
                state = state,
                onSeasonSelected = model::selectSeason,
                onWettbewerbSelected = model::selectWettbewerb,
                onTeamSelected = model::selectTeam,
                onLoad = { model.load() },
            )
        }

        when {
            // The branches are checked in order, so loading wins over an error and an error wins
            // over an empty list; a previous error is hidden while a reload runs.
            state.loading -> item { LoadingPlan() }
            state.error != null -> item {
                // Because state is a delegated local, the null check above does not smart-cast
                // error, so orEmpty turns it into a String for the panel.
                StatusPanel("Fehler beim Laden", state.error.orEmpty())
                Button(onClick = { model.load() }, modifier = Modifier.fillMaxWidth()) {
                    Text("Erneut versuchen")
                }
            }
            state.spiele.isEmpty() -> item { StatusPanel("Keine Spielpläne verfügbar", "Es wurden keine Spiele geladen.") }
            else -> {
                item {
                    Surface(shape = RoundedCornerShape(9.dp), color = Color.White, shadowElevation = 2.dp) {
                        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                            Text("Spielplan", style = MaterialTheme.typography.titleLarge, color = accent900, fontWeight = FontWeight.SemiBold)
                            // For example, with 40 loaded games of which 12 match the competition,
                            // this reads "label - 12 von 40 Einträgen".
                            Text(
                                "${state.selectedWettbewerb.label} - ${state.filtered.size} von ${state.spiele.size} Einträgen",
                                color = accent500,
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                    }
                }
                if (state.filtered.isEmpty()) {
                    item { StatusPanel("Keine Ergebnisse", "Für diesen Wettbewerb sind keine Spiele vorhanden.") }
                } else {
                    // No key is given, so rows are identified by their position in the filtered
                    // list.
                    items(state.filtered) { MatchRow(it) }
                }
            }
        }
    }
}

@Composable
private fun FilterPanel(
    state: SpielplanUiState,
    onSeasonSelected: (String) -> Unit,
    onWettbewerbSelected: (Wettbewerb) -> Unit,
    onTeamSelected: (String) -> Unit,
    onLoad: () -> Unit,
) {
    Surface(shape = RoundedCornerShape(10.dp), color = Color.White, shadowElevation = 3.dp) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The season menu is hidden entirely when the state has no seasons.
            if (state.seasons.isNotEmpty()) {
                // The label of the season whose slug matches the selection is shown; if none
                // matches, the raw slug is shown, and a null selection becomes an empty string,
                // which SelectMenu renders as "-".
                SelectMenu(
                    title = "Saison",
                    selected = state.seasons.firstOrNull { it.slug == state.selectedSeason }?.label
                        ?: state.selectedSeason.orEmpty(),
                    options = state.seasons,
                    optionLabel = { it.label },
                    onSelect = { onSeasonSelected(it.slug) },
                )
            }
            // Options are every Wettbewerb enum entry in declaration order, independent of the
            // loaded data.
            SelectMenu(
                title = "Wettbewerb",
                selected = state.selectedWettbewerb.label,
                options = Wettbewerb.entries.toList(),
                optionLabel = { it.label },
                onSelect = onWettbewerbSelected,
            )
            SelectMenu(
                title = "Mannschaft",
                selected = state.selectedTeam,
                options = state.teams,
                optionLabel = { it },
                onSelect = onTeamSelected,
            )

            // The button is disabled while loading, so a second load cannot be started from here
            // while one is running.
            Button(
                onClick = onLoad,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.loading,
                colors = ButtonDefaults.buttonColors(containerColor = primary600)
            ) {
                Text(if (state.loading) "Spielpläne werden geladen..." else "Spielpläne laden")
            }

            // The counts come from the same lists as the summary card, so they show the filtered
            // and total counts even while the list body shows the loading indicator.
            Text(
                "${state.selectedWettbewerb.label} - ${state.selectedTeam} (${state.filtered.size} von ${state.spiele.size} Einträgen)",
                color = accent500,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
private fun <T> SelectMenu(
    title: String,
    selected: String,
    options: List<T>,
    optionLabel: (T) -> String,
    onSelect: (T) -> Unit,
) {
    // The flag lives in remember, so each SelectMenu opens on its own, and the flag resets to
    // closed if the composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    Column {
        Text(title, style = MaterialTheme.typography.labelSmall, color = accent700)
        Box {
            OutlinedButton(
                onClick = { expanded = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                // A blank selection is shown as "-", and the weight pushes the "v" marker to the
                // right edge of the button.
                Text(
                    selected.ifBlank { "-" },
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start
                )
                Text("v")
            }
            // The menu is anchored to the enclosing Box. A click closes the menu before forwarding
            // the option, so the callback always sees a closed menu.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(optionLabel(option)) },
                        onClick = {
                            expanded = false
                            onSelect(option)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Each game is a card with three rows: date and score, home against guest, and round beside age
 * class and group.
 */
@Composable
private fun MatchRow(dto: SpielDto) {
    Surface(shape = RoundedCornerShape(9.dp), color = Color.White, shadowElevation = 1.dp) {
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(formatTermin(dto.termin), fontWeight = FontWeight.SemiBold, color = accent900)
                // The score is shown if either side is non-blank, so a missing guest value renders
                // as "3:".
                if (dto.spieleHeim.isNotBlank() || dto.spieleGast.isNotBlank()) {
                    Text("${dto.spieleHeim}:${dto.spieleGast}", color = primary600, fontWeight = FontWeight.Bold)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(dto.heimMannschaft.ifBlank { "-" }, modifier = Modifier.weight(1f), color = accent900)
                Text(" - ", color = accent500)
                Text(dto.gastMannschaft.ifBlank { "-" }, modifier = Modifier.weight(1f), color = accent900, textAlign = TextAlign.End)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Because runde is nullable, a missing round renders as empty text rather than
                // "-".
                Text(dto.runde.orEmpty(), style = MaterialTheme.typography.labelSmall, color = accent500)
                Column(horizontalAlignment = Alignment.End) {
                    Text(dto.altersklasse.ifBlank { "-" }, style = MaterialTheme.typography.labelSmall, color = accent700)
                    Text(formatStaffel(dto.staffel), style = MaterialTheme.typography.labelSmall, color = accent500)
                }
            }
        }
    }
}

@Composable
private fun LoadingPlan() {
    // Wraps the shared loading component with this screen's fixed message.
    LoadingState("Spielpläne werden geladen...")
}

@Composable
private fun StatusPanel(title: String, message: String) {
    // A centered card with a title and message, used for the error, no-data and no-results cases.
    Surface(shape = RoundedCornerShape(10.dp), color = Color.White, shadowElevation = 2.dp) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 34.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge, color = accent900, fontWeight = FontWeight.SemiBold)
            Text(message, color = accent500, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * Parses "dd.MM.yyyy HH:mm" and re-emits the value with an abbreviated German weekday in front.
 * Any failure, including a null parse result, returns the input unchanged.
 */
private fun formatTermin(value: String): String = runCatching {
    val input = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY)
    val output = SimpleDateFormat("EEE dd.MM.yyyy, HH:mm", Locale.GERMANY)
    // DateFormat.parse(String) reads only the leading part of the text, so trailing characters
    // after the time are ignored rather than rejected.
    output.format(input.parse(value)!!)
}.getOrDefault(value)

/**
 * Only one leading uppercase "E" is removed, after trimming; for example, " E 3 " becomes "E 3",
 * then " 3", then "3".
 */
private fun formatStaffel(value: String): String =
    value.trim().removePrefix("E").trimStart()
