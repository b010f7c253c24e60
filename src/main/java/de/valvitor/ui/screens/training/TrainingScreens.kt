/*
 * Three screens render training data from a TrainingViewModel's state inside a shared scrollable
 * Page: training times with the venue, the trainer list, and a beginner page. Each screen collects
 * the view model's state and picks one branch: a loading indicator while loading, an error panel
 * whose retry calls model::load when an error is set, otherwise content built from the loaded
 * config. Page adds background, padding, an optional back button and the title, then appends the
 * screen's items as LazyColumn entries. Training times are grouped by their gruppe value, and each
 * group is drawn as a ContentCard.
 */
package de.valvitor.ui.screens.training

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.TrainerDto
import de.valvitor.data.TrainingTimeDto
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600

/**
 * Loading is checked before error, so a state with both set shows only the spinner. If loading is
 * false, error is null and config is null, the let block is skipped and the page shows just its
 * title.
 */
@Composable
fun TrainingScreen(navController: NavController, showBack: Boolean, model: TrainingViewModel =
    hiltViewModel()) {
    val state by model.state.collectAsState()
    Page(navController, showBack, "Trainingszeiten") {
        when {
            state.loading -> item { Loading() }
            // state is read through a property delegate, so the null check does not smart-cast
            // state.error; orEmpty gives the non-null String that ErrorPanel needs.
            state.error != null -> item { ErrorPanel(state.error.orEmpty(), model::load) }
            else -> state.config?.let { config ->
                item { ContentCard(title = "Trainingsort") {
                    Text(config.training.ort.name, color = accent900, fontWeight = FontWeight.SemiBold)
                    Text(config.training.ort.strasse, color = accent700)
                    Text("${config.training.ort.plz} ${config.training.ort.ort}", color = accent700)
                } }
                item { SectionTitle("Trainingszeiten") }
                // groupBy keeps groups in order of first appearance and keeps each group's times
                // in list order. For example, times [A Mo, B Di, A Fr] give cards A with Mo and
                // Fr, then B with Di. entries.toList() turns the map entries into the List that
                // items takes.
                items(config.training.zeiten.groupBy { it.gruppe }.entries.toList()) { entry ->
                    TrainingGroup(entry.key, entry.value)
                }
                item {
                    Surface(shape = RoundedCornerShape(8.dp), color = primary100) {
                        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            Text("Interessiert?", color = accent900, style = MaterialTheme.typography.titleLarge)
                            Text("Komm einfach zum Schnuppertraining vorbei oder kontaktiere uns für weitere Informationen.", color = accent700)
                            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                                // Both buttons push a route onto the back stack; the screens they
                                // open handle going back.
                                Button(onClick = { navController.navigate(Destinations.Anfaenger.route) }, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Text("Für Anfänger") }
                                OutlinedButton(onClick = { navController.navigate(Destinations.Contact.route) }) { Text("Kontakt") }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The header row is added before the when, so it appears during loading and on error too. A null
 * config falls back to an empty list, which leaves only the header.
 */
@Composable
fun TrainerScreen(navController: NavController, showBack: Boolean, model: TrainingViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    Page(navController, showBack, "Unsere Trainer") {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("👥")
                Text("Unsere erfahrenen Trainer sind für euch da", color = accent700, fontWeight = FontWeight.SemiBold)
            }
        }
        when {
            state.loading -> item { Loading() }
            state.error != null -> item { ErrorPanel(state.error.orEmpty(), model::load) }
            else -> items(state.config?.trainer.orEmpty()) { TrainerCard(it) }
        }
    }
}

/**
 * Unlike TrainingScreen, this screen does not skip its content when config is null. The section
 * title and sign-up button still appear, with no group cards between them.
 */
@Composable
fun AnfaengerScreen(navController: NavController, showBack: Boolean, model: TrainingViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    Page(navController, showBack, "Tischtennis für Anfänger") {
        item { Text("Du willst Tischtennis lernen, aber hast noch nie einen Schläger in der Hand gehabt? Kein Problem!", color = accent700) }
        item {
            Surface(shape = RoundedCornerShape(8.dp), color = Color.White, shadowElevation = 2.dp) {
                Row(Modifier.padding(17.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("🛡", fontSize = 30.sp)
                    Text("Vom Montag vor den Sommerferien bis zu den Herbstferien kannst du bei uns dein erstes Training machen.", color = accent700)
                }
            }
        }
        when {
            state.loading -> item { Loading() }
            state.error != null -> item { ErrorPanel(state.error.orEmpty(), model::load) }
            else -> {
                val config = state.config
                // The null-safe chain turns a missing config into an empty list, so groupBy yields
                // an empty map.
                val zeiten = config?.training?.zeiten.orEmpty()
                val gruppen = zeiten.groupBy { it.gruppe }
                item { SectionTitle("Unsere Angebote") }
                items(gruppen.entries.toList()) { TrainingGroup(it.key, it.value) }
                item {
                    Button(onClick = { navController.navigate(Destinations.Contact.route) }, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Text("Jetzt anmelden") }
                }
            }
        }
    }
}

/**
 * content is a LazyListScope extension, so callers add entries with item and items after the title
 * entry. The whole page scrolls as one list.
 */
@Composable
private fun Page(controller: NavController, showBack: Boolean, title: String, content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    LazyColumn(Modifier.fillMaxSize().background(Accent50), contentPadding = PaddingValues(horizontal = 18.dp, vertical = 22.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item {
            // The back button is drawn only when showBack is true. It pops the current destination
            // off controller's back stack.
            if (showBack) TextButton(onClick = { controller.popBackStack() }) { Text("Zurück") }
            Text(title, color = accent900, style = MaterialTheme.typography.displayLarge, modifier = Modifier.padding(top = 18.dp))
        }
        content()
    }
}

/**
 * The card shows the title first and the caller's content below it, with 8 dp between children.
 */
@Composable
internal fun ContentCard(title: String, content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(8.dp), color = Color.White, shadowElevation = 2.dp) {
        Column(Modifier.fillMaxWidth().padding(17.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = accent900, style = MaterialTheme.typography.titleLarge); content()
        }
    }
}

@Composable
private fun TrainerCard(dto: TrainerDto) = ContentCard(dto.lizenz) {
    Text(dto.name, color = accent700, fontWeight = FontWeight.SemiBold)
    Text("Schwerpunkt: ${dto.schwerpunkt}", color = accent500)
    // A null or blank zusatz adds no line, so the card ends after the Schwerpunkt line.
    dto.zusatz?.takeIf { it.isNotBlank() }?.let { Text(it, color = accent500) }
}
/**
 * All three screens use the same loading text.
 */
@Composable internal fun Loading() { LoadingState("Trainingsdaten werden geladen...") }
/** A heading between the cards of a list. */
@Composable
private fun SectionTitle(text: String) {
    Text(text, color = accent900, style = MaterialTheme.typography.titleLarge)
}

/** One training group: its times in bold, each followed by its info line when present. */
@Composable
private fun TrainingGroup(title: String, times: List<TrainingTimeDto>) {
    ContentCard(title = title) {
        times.forEach { dto ->
            Text("${dto.tag}: ${dto.von} - ${dto.bis} Uhr", color = primary600, fontWeight = FontWeight.SemiBold)
            // Blank info counts as absent, so whitespace-only text adds no empty line.
            dto.info?.takeIf { it.isNotBlank() }?.also { Text(it, color = accent500) }
        }
    }
}

/**
 * The message and retry button sit in a column. Each screen passes model::load as onRetry, so a
 * retry reloads the data that state reflects.
 */
@Composable private fun ErrorPanel(s: String, onRetry: () -> Unit) { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { Text(s, color = accent700); Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Text("Erneut versuchen") } } }
