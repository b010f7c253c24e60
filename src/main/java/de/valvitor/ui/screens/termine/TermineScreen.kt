/*
 * Renders a scrolling list of upcoming events for the club from the state held by
 * TermineViewModel. TermineScreen collects that state and picks one body: loading, an error with a
 * retry button, an empty message, or one TerminCard per event. A fixed title block sits above that
 * body and a notice panel sits below it. Cards format their dates through datePart and fullDate,
 * which fall back to the raw date string instead of failing. LoadingPanel, EmptyPanel and
 * NoticePanel are internal, so other code in the module can call them.
 */
package de.valvitor.ui.screens.termine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.TerminDto
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.Accent500
import de.valvitor.ui.theme.Accent700
import de.valvitor.ui.theme.Accent900
import de.valvitor.ui.theme.Primary100
import de.valvitor.ui.theme.Primary50
import de.valvitor.ui.theme.Primary600
import de.valvitor.ui.theme.Primary900
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * navController is used only by the back button. showHeader hides only that button, and the title
 * block stays visible either way.
 */
@Composable
fun TermineScreen(
    navController: NavController,
    showHeader: Boolean = true,
    model: TermineViewModel = hiltViewModel()
) {
    // Collecting the flow here makes the screen recompose on each new state, so the when below
    // always reads the latest loading, error and termine values.
    val state by model.state.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Accent50),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The title block is a single lazy item, so it scrolls away with the list instead of
        // staying pinned at the top.
        item {
            if (showHeader) PageHeader(onBack = { navController.popBackStack() })
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Termine & Events", style = MaterialTheme.typography.displayLarge, color = Accent900)
                Spacer(Modifier.size(13.dp))
                Box(Modifier.size(width = 74.dp, height = 4.dp).background(Primary600))
                Text(
                    "Alle kommenden Termine und Veranstaltungen des Harheimer TC",
                    modifier = Modifier.padding(top = 17.dp),
                    color = Accent500,
                    textAlign = TextAlign.Center
                )
            }
        }
        when {
            // Branch order sets precedence: loading wins over a leftover error, and an error wins
            // over an empty list. The empty branch therefore only runs when loading has finished
            // without an error.
            state.loading -> item { LoadingPanel() }
            state.error != null -> item {
                EmptyPanel(state.error.orEmpty())
                // The retry button calls model.load directly. It shares one lazy item with the
                // error panel, so both appear and scroll together.
                Button(onClick = model::load, modifier = Modifier.fillMaxWidth()) { Text("Erneut versuchen") }
            }
            // Empty list with no error: EmptyPanel with the hint to check back later.
            state.termine.isEmpty() -> item(content = emptyItem)
            else -> items(
                items = state.termine,
                contentType = { null }) { termin ->
                TerminCard(termin)
            }
        }
        // The notice is added after every branch, so it also shows while loading and on errors.
        item { NoticePanel() }
    }
}

@Composable
private fun PageHeader(onBack: () -> Unit) {
    TextButton(onClick = onBack) { Text("Zurück") }
}

/**
 * Lays out one event in a row: a date badge, a middle column with the text, and an optional
 * category chip at the end.
 */
@Composable
private fun TerminCard(dto: TerminDto) {
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 3.dp) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.Top) {
            Surface(shape = RoundedCornerShape(10.dp), color = Primary600) {
                Column(
                    modifier = Modifier.width(64.dp).padding(vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Day and month both come from datePart, so an unparseable datum appears
                    // unchanged in both lines of the badge.
                    Text(
                        datePart(dto.datum, "dd"),
                        color = Color.White, fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        datePart(dto.datum, "MMM"),
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // weight(1f) gives this column all the width the badge and chip leave, which pushes
            // the chip to the row's end edge.
            Column(
                Modifier.weight(1f).padding(horizontal = 13.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Text(
                    dto.titel, color = Accent900, fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
                // Null, empty and whitespace-only descriptions are dropped entirely, so no empty
                // Text takes up spacing in the column.
                dto.beschreibung.takeUnless { it.isNullOrBlank() }?.let {
                    Text(
                        it,
                        color = Accent700
                    )
                }
                Text(
                    fullDate(dto), color = Accent500,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The category chip follows the same rule: a null or blank kategorie means no chip,
            // and the row then ends at the text column.
            dto.kategorie.takeUnless { it.isNullOrBlank() }?.let {
                Text(
                    it, color = Primary900, style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.background(Primary100, RoundedCornerShape(16.dp))
                        .padding(horizontal = 8.dp, vertical = 5.dp)
                )
            }
        }
    }
}

@Composable
internal fun LoadingPanel() {
    LoadingState("Termine werden geladen...")
}

/**
 * The heading always reads as the empty-list title, even when the error text is a failure message.
 * The passed text is shown centered below it, and an empty string leaves only the heading.
 */
@Composable
internal fun EmptyPanel(error: String) {
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 3.dp) {
        Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Keine kommenden Termine", style = MaterialTheme.typography.titleLarge, color = Accent900)
            Text(
                error, modifier = Modifier.padding(top = 8.dp), color = Accent500,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Static notice; its 16dp top padding adds to the list's 14dp item spacing.
 */
@Composable
internal fun NoticePanel() {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Primary50,
        modifier = Modifier.padding(top = 16.dp)
    ) {
        Text(
            "Hinweis: Diese Termine sind öffentlich sichtbar. Tragen Sie Ihren Verein ein: je mehr Termine\neingetragen werden, desto attraktiver wird die Karte.\nDie Verwaltung der Termine ist für berechtigte Funktionsträger über den Admin-Bereich möglich.",
            Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center
        )
    }
}

// Reformats an ISO date (yyyy-MM-dd); returns the input unchanged if it cannot be parsed.
private fun datePart(value: String, pattern: String): String =
    runCatching {
        // DateFormat.parse reads from the start of the string and ignores trailing text.
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing. Parse errors and a failing !! both end in runCatching and return the input, so
        // a datum of "offen" renders as "offen" for every pattern.
        SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).parse(value)!!
            .let { SimpleDateFormat(pattern, Locale.GERMANY).format(it) }
    }.getOrDefault(value)

/**
 * Builds the long German date line from datum and optionally uhrzeit. If datum cannot be parsed,
 * the base is the raw datum string.
 */
private fun fullDate(termin: TerminDto): String {
    val base = datePart(termin.datum, "EEEE, d. MMMM yyyy")
    // The time is appended only when uhrzeit is neither null nor blank. For example, "18:00" gives
    // the formatted date followed by " - 18:00 Uhr".
    val time = termin.uhrzeit.takeUnless { it.isNullOrBlank() }
    return if (time == null) base else "$base - $time Uhr"
}
