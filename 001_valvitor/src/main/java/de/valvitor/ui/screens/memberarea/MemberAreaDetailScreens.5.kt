package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary900

/**
 * Member-area page listing QTTR rows, with the caller's own row flagged.
 */
@Composable
fun QttrScreen(navController: NavController, showNav: Boolean, model: QttrViewModel = hiltViewModel()) {
    // Read through state.value inside the item lambdas so each item recomposes when the model
    // emits a new state.
    val state = model.state.collectAsState()
    val uriHandler = LocalUriHandler.current
    MemberAreaPage(navController, showNav, "QTTR-Werte", "Aus technischen Gründen sind nur die QTTR-Werte verfügbar.") {
        item {
            Surface(shape = RoundedCornerShape(12.dp), color = primary100) {
                Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Für TTR bitte die myTischtennis-Rangliste verwenden.", color = primary900)
                    // Hands the fixed ranking search URL to the platform URI handler instead of
                    // loading it in the app.
                    TextButton(
                        onClick = {
                            uriHandler.openUri("https://www.mytischtennis.de/rankings/andro-rangliste?continent=all&country=Deutschland&all-players=on&as=DE.WE.R4.07&di=DE.WE.R4.07.04&area=DE.WE.R4.07.04.43&clubnr-search=Harheimer+TC&clubnr=43030&fednickname=HeTTV&gender=all&current-ranking=yes&ttr-range=100%3B3000&birth-range=1926%3B2021")
                        }
                    ) { Text("Zur myTischtennis-Ranglistensuche") }
                }
            }
        }
        item {
            Surface(shape = RoundedCornerShape(14.dp), color = Color.White, shadowElevation = 3.dp) {
                Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A null title falls back to the fixed list name.
                    Text(state.value.title ?: "Andro-Rangliste", style = MaterialTheme.typography.titleLarge, color = accent900)
                    // The count comes from the current rows even while loading or on error, so it
                    // can read "0 Einträge"; a null import time shows "unbekannt".
                    Text("${state.value.rows.size} Einträge · Aktualisiert ${state.value.importedAt ?: "unbekannt"}", color = accent500)
                }
            }
        }
        when {
            // Order matters: loading wins over an error, and an error wins over an empty list, so
            // rows render only when loading is done, no error is set and the list is non-empty.
            state.value.loading -> item { LoadingCard() }
            state.value.error != null -> item { qttrErrorItem(model, state, this) }
            state.value.rows.isEmpty() -> item { EmptyCard() }
            else -> items(state.value.rows.size) { index ->
                QttrRowCard(state.value.rows[index], isOwnRow(state.value.rows[index].playerName, state.value.currentUserName))
            }
        }
    }
}
