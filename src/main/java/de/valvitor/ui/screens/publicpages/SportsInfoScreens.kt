/*
 * Renders three public table-tennis info pages with Jetpack Compose: play systems filterable by
 * category, club championship results grouped by year with portraits, and a static rules page with
 * links. The two data-driven screens collect a state flow from a Hilt-provided view model, then
 * choose between loading, error and content, emitting lazy items into PublicPage. Each screen
 * keeps its filter choice in rememberSaveable state, so it survives recreation. A chip click
 * changes that state and the list is rebuilt on the next recomposition. A portrait click reports
 * an image id and name upward, which opens a dialog with the larger image.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.BuildConfig
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import de.valvitor.repositories.MeisterschaftResult
import de.valvitor.repositories.Spielsystem
import de.valvitor.ui.theme.Accent100
import de.valvitor.ui.theme.Accent500
import de.valvitor.ui.theme.Accent700
import de.valvitor.ui.theme.Accent900
import de.valvitor.ui.theme.Primary100
import de.valvitor.ui.theme.Primary600

// Spielsysteme, Vereinsmeisterschaften und Regeln: Kategorie-Filter,
// Jahres-Gruppierung mit Platzierungen und Portraits.
@Composable
fun SpielsystemeScreen(navController: NavController, showBack: Boolean, model: SpielsystemeViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    // The "Alle Kategorien" label doubles as the no-filter value, so the check below and the chip
    // row must use exactly the same string.
    var selectedCategory by rememberSaveable { mutableStateOf("Alle Kategorien") }
    // Chips are built from all systems, not the filtered list, so every category stays selectable
    // while a filter is active; blank categories get no chip, and duplicates collapse into one
    // sorted entry.
    val categories = state.systems.map { it.category }.filter { it.isNotBlank() }.distinct().sorted()
    // With a category selected, only systems whose category matches it exactly are shown; systems
    // with a blank category then disappear, since no chip can select them.
    val systems = if (selectedCategory == "Alle Kategorien") state.systems else state.systems.filter { it.category == selectedCategory }
    PublicPage(navController, showBack, "Spielsysteme", "Übersicht der verschiedenen Mannschafts-Spielsysteme im Tischtennis") {
        when {
            // Loading is checked before error, so a reload hides any earlier error until it
            // finishes.
            state.loading -> item { PublicLoading() }
            // orEmpty is needed because a delegated state property cannot be smart-cast to
            // non-null after the null check.
            state.error != null -> item { PublicError(state.error.orEmpty(), model::load) }
            else -> {
                item {
                    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        (categories + "Alle Kategorien").forEach { category -> CategoryButton(category, category == selectedCategory) { selectedCategory = category } }
                    }
                }
                // Each system becomes its own lazy item rather than one large card, so long lists
                // are composed only as they scroll into view.
                systems.forEach { system -> item { SpielsystemCard(system) } }
                item { PublicCard("Welches Spielsystem ist das richtige?") { Text("Die Wahl des Spielsystems hängt von verschiedenen Faktoren ab: Liga-Stärke, Erfahrung der Spieler, Trainingsmöglichkeiten und Wettkampfsituation. Unsere Spielleiter beraten gerne, welches System am besten zu den aktuellen Herausforderungen passt.", color = Accent700) } }
            }
        }
    }
}

@Composable
private fun CategoryButton(label: String, selected: Boolean, onClick: () -> Unit) {
    // Only the colours depend on selection; the shape and label stay the same for both states.
    Button(onClick = onClick, shape = RoundedCornerShape(7.dp), colors = ButtonDefaults.buttonColors(containerColor = if (selected) Primary600 else Color.White, contentColor = if (selected) Color.White else Accent700)) { Text(label) }
}

@Composable
private fun SpielsystemCard(system: Spielsystem) {
    PublicCard(null) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // The weight lets a long name wrap while the category badge keeps its natural width at
            // the right.
            Text(system.name, Modifier.weight(1f), color = Accent900, style = MaterialTheme.typography.titleLarge)
            Surface(shape = RoundedCornerShape(20.dp), color = Primary100) {
                Text(system.category, Modifier.padding(horizontal = 9.dp, vertical = 5.dp), color = Primary600, style = MaterialTheme.typography.labelSmall)
            }
        }
        Text(system.teamSize, color = Primary600, fontWeight = FontWeight.SemiBold)
        Text(system.description, color = Accent700)
        Text("Spielabfolge: ${system.sequence}", color = Accent500)
        // The game count is shown as a bare number with no label.
        Text("${system.gameCount}", color = Accent500)
        Text("Besonderheiten: ${system.features}", color = Accent500)
    }
}

@Composable
fun VereinsmeisterschaftenScreen(navController: NavController, showBack: Boolean, model: VereinsmeisterschaftenViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    // Like the category filter, "Alle Jahre" is the no-filter sentinel and also the label of the
    // last chip.
    var selectedYear by rememberSaveable { mutableStateOf("Alle Jahre") }
    // Holds the clicked portrait's image id and player name; non-null means the dialog below is
    // showing.
    var selectedPair by rememberSaveable { mutableStateOf<Pair<String, String>?>(null) }
    // Years are sorted as strings in descending order, so for example "2024" comes before "2023".
    val years = state.results.map { it.year }.filter { it.isNotBlank() }.distinct().sortedDescending()
    val results = if (selectedYear == "Alle Jahre") state.results else state.results.filter { it.year == selectedYear }
    PublicPage(navController, showBack, "Vereinsmeisterschaften", "Die Ergebnisse unserer Vereinsmeisterschaften der letzten Jahre") {
        when {
            state.loading -> item { PublicLoading() }
            state.error != null -> item { PublicError(state.error.orEmpty(), model::load) }
            else -> {
                item { Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) { (years + "Alle Jahre").forEach { year -> CategoryButton(year, selectedYear == year) { selectedYear = year } } } }
                // Grouping after the year filter gives one card per year, newest first; with a
                // single year selected exactly one card remains.
                results.groupBy { it.year }.toSortedMap(compareByDescending { it }).forEach { (year, yearResults) ->
                    item {
                        ChampionshipYearCard(year, yearResults) { image, name -> selectedPair = image to name }
                    }
                }
                item {
                    Surface(shape = RoundedCornerShape(8.dp), color = Primary600) {
                        Row(Modifier.fillMaxWidth().padding(18.dp), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
                            // All three statistics use the unfiltered results, so they do not
                            // change when a year chip is selected.
                            Statistic(years.size.toString(), "Jahre")
                            // Any category containing "Einzel" counts, for example "Herren-Einzel"
                            // and "Damen-Einzel", while only rank "1" entries are counted.
                            Statistic(state.results.count { it.rank == "1" && it.category.contains("Einzel") }.toString(), "Einzelgewinner")
                            // Unlike singles, doubles must match the category "Doppel" exactly, so
                            // a variant such as "Mixed-Doppel" is not counted.
                            Statistic(state.results.count { it.rank == "1" && it.category == "Doppel" }.toString(), "Doppelgewinner")
                        }
                    }
                }
            }
        }
    }
    // The dialog is composed outside PublicPage and appears whenever a portrait has set the pair;
    // both dismiss paths clear it to null.
    selectedPair?.let { (personId, name) ->
        AlertDialog(onDismissRequest = { selectedPair = null }, confirmButton = { Button(onClick = { selectedPair = null }) { Text("Schließen") } }, title = { Text(name) }, text = {
            AsyncImage(model = "${BuildConfig.SERVER_BASE_URL.trimEnd('/')}/api/personen/$personId", contentDescription = name, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
        })
    }
}

@Composable
private fun ChampionshipYearCard(year: String, yearResults: List<MeisterschaftResult>, onPortraitClick: (String, String) -> Unit) {
    PublicCard(year) {
        // Only the first non-blank note among the year's entries is shown, once at the top of the
        // card.
        yearResults.map { it.note }.firstOrNull { it.isNotBlank() }?.let { note -> Surface(shape = RoundedCornerShape(6.dp), color = Color(0xFFFEF3C7)) { Text(note, Modifier.fillMaxWidth().padding(10.dp), color = Color(0xFF92400E)) } }
        // Entries with a blank category are left out of the card, and groupBy keeps categories in
        // the order they first appear in the results.
        yearResults.filter { it.category.isNotBlank() }.groupBy { it.category }.forEach { (category, entries) ->
            Text(category, Modifier.padding(top = 6.dp), color = Accent900, fontWeight = FontWeight.SemiBold)
            entries.sortedWith(ChampionshipRankComparator()).forEach { entry ->
                val pair = listOf(entry.playerOne, entry.playerTwo).filter { it.isNotBlank() }.joinToString(" / ")
                // Rank is compared as text, so only an entry whose rank string is exactly "1" gets
                // the highlighted background.
                Surface(shape = RoundedCornerShape(6.dp), color = if (entry.rank == "1") Color(0xFFFEF3C7) else Accent100) {
                    Row(Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                        Text("${entry.rank}.", color = Accent900, fontWeight = FontWeight.Bold)
                        // A portrait is drawn only when an image id exists; the click passes that
                        // id and the matching player's name, not the joined pair.
                        entry.imageOne.takeIf { it.isNotBlank() }?.let { Portrait(it, entry.playerOne) { onPortraitClick(it, entry.playerOne) } }
                        Text(pair, Modifier.weight(1f), color = Accent900)
                        entry.imageTwo.takeIf { it.isNotBlank() }?.let { Portrait(it, entry.playerTwo) { onPortraitClick(it, entry.playerTwo) } }
                    }
                }
            }
        }
    }
}

@Composable
private fun Portrait(image: String, name: String, onClick: () -> Unit) {
    // The same server path as the dialog image, plus width and height query parameters for the
    // small thumbnail; the crop fills the circular clip.
    AsyncImage(model = "${BuildConfig.SERVER_BASE_URL.trimEnd('/')}/api/personen/$image?width=48&height=48", contentDescription = name, modifier = Modifier.size(32.dp).clip(CircleShape).clickable(onClick = onClick), contentScale = ContentScale.Crop)
}

@Composable
private fun Statistic(value: String, label: String) { Column { Text(value, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge); Text(label, color = Primary100, style = MaterialTheme.typography.labelSmall) } }

@Composable
fun RegelnScreen(navController: NavController, showBack: Boolean) {
    // The context is read during composition and captured by the button lambdas, which run later
    // on click.
    val context = LocalContext.current
    PublicPage(navController, showBack, "Tischtennis-Regeln", "Offizielle Regeln und Bestimmungen für den Tischtennissport") {
        item { PublicCard("Offizielles ITTF-Reglement") { Text("Die offiziellen Regeln des Internationalen Tischtennis-Verbands gelten weltweit für Wettkämpfe und Turniere.", color = Accent700); Button(onClick = { context.openPublicUri("https://www.tischtennis.de/dttb/regeln-satzung/satzung-ordnungen.html") }, colors = ButtonDefaults.buttonColors(containerColor = Primary600)) { Text("Vollständige Regeln öffnen") } } }
        // Unlike the other links, this one passes a relative path, so how it resolves depends on
        // openPublicUri.
        item { PublicCard("Tischtennis-Regeln Light") { Text("Eine kompakte Übersicht der wichtigsten Regeln für Einsteiger und Hobbyspieler.", color = Accent700); Button(onClick = { context.openPublicUri("/documents/Tischtennisregeln%20light.pdf") }, colors = ButtonDefaults.buttonColors(containerColor = Primary600)) { Text("Regeln als PDF herunterladen") } } }
        item { Text("▦  Spielregeln auf einen Blick", color = Accent900, style = MaterialTheme.typography.titleLarge) }
        // Each title and body pair becomes its own card in list order.
        listOf("Spielfeld" to "Tisch: 2,74 m lang, 1,525 m breit, 76 cm hoch. Netz: 15,25 cm hoch.", "Ball" to "Durchmesser: 40 mm. Gewicht: 2,7 g.", "Schläger" to "Belag: schwarz und farbig. Holz: mindestens 85 Prozent.", "Aufschlag" to "Ball muss sichtbar mindestens 16 cm hochgeworfen werden.", "Satz" to "Gewinn bei 11 Punkten mit mindestens 2 Punkten Vorsprung.", "Spiel" to "Best of 5 oder 7 Sätze; Aufschlagwechsel alle 2 Punkte.").forEach { (title, body) -> item { PublicCard(title) { Text(body, color = Accent700) } } }
        item { Surface(shape = RoundedCornerShape(8.dp), color = Primary600) { Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) { Text("Weitere Informationen", color = Color.White, style = MaterialTheme.typography.titleLarge); Text("Für regionale Turniere können ergänzende Bestimmungen gelten.", color = Primary100); Button(onClick = { context.openPublicUri("https://www.tischtennis.de/dttb/regeln-satzung/satzung-ordnungen.html") }) { Text("Alle Regeln und Trainingsmaterial") } } } }
    }
}
