/*
 * Renders a placeholder screen for one section: a scrollable lazy list on the light accent
 * background with a heading block and one notice card. The caller supplies the title and web path,
 * and showBack decides whether a back button is drawn that pops the navigation stack. Both items
 * are laid out with 20 dp between them.
 */
package de.valvitor.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900

@Composable
fun PendingPage(navController: NavController, title: String, webPath: String, showBack: Boolean) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The first item holds the optional back button and the heading, so they scroll together
        // with the card below.
        item {
            if (showBack) {
                // popBackStack returns to the previous destination on this controller; when
                // showBack is false, no button is drawn at all.
                TextButton(onClick = { navController.popBackStack() }) { Text("Zurueck") }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(title, color = accent900, textAlign = TextAlign.Center, style = MaterialTheme.typography.displayLarge)
                // Shows the web path exactly as passed, after a German label, in the muted accent
                // color.
                Text("Webseite: $webPath", color = accent500)
            }
        }

        // The second item is a fixed German notice card, placed 20 dp below the heading by the
        // list's spacedBy arrangement.
        item {
            InfoCard("Dieser Bereich ist in der App bereits navigierbar.") {
                Text("Die nativen Inhalte fuer diesen Bereich werden als naechster Schritt vollstaendig in Room-Tabellen und UI-Komponenten uebernommen.")
            }
        }
    }
}
