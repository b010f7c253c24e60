/*
 * Builds the member-area screen as one scrolling lazy column: a header, four navigation cards, a
 * note shown only to admins, and a birthday card. The view model's state flow is collected into
 * Compose state, so each new emission recomposes the screen with fresh birthday data, loading flag
 * and error. The birthday card shows whichever of these applies and calls back into the view model
 * through model::loadBirthdays when the user retries. Every card tap goes through the passed
 * NavController to a route from Destinations.
 */
package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.BirthdayDto
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.navigation.NavigationUiState
import de.valvitor.ui.theme.Accent100
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.Accent500
import de.valvitor.ui.theme.Accent700
import de.valvitor.ui.theme.Accent900
import de.valvitor.ui.theme.Primary100
import de.valvitor.ui.theme.Primary600

/**
 * Entry composable for the screen; navigation, back-button visibility and admin status come from
 * the caller, while the view model defaults to the one Hilt supplies for this navigation entry.
 */
@Composable
fun MemberAreaScreen(
    navController: NavController,
    showBackButton: Boolean,
    state: NavigationUiState = NavigationUiState(),
    model: MemberAreaViewModel = hiltViewModel(),
) {
    // Because of the delegate, each read of uiState inside the item lambdas sees the latest
    // emitted value and recomposes on change.
    val uiState by model.state.collectAsState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        item {
            // The back button pops one entry off the NavController back stack, so it only makes
            // sense when there is a screen below; the caller decides this through showBackButton.
            if (showBackButton) {
                TextButton(onClick = { navController.popBackStack() }) { Text("← Zurück") }
            }
            Text("Mitgliederbereich", color = Accent900, style = MaterialTheme.typography.displayLarge)
            Text("Alles Wichtige für Vereinsmitglieder.", color = Accent500, modifier = Modifier.padding(top = 8.dp))
        }
        // The card grid sits in a single lazy item, so all four cards are composed together rather
        // than one by one.
        item { MemberAreaCardGrid(navController) }
        // The admin note is added as its own item only when state.isAdmin is true; for other users
        // the column has one item fewer.
        if (state.isAdmin) {
            item { ServerInfoCard() }
        }
        item {
            // The arguments line up with BirthdayCard's parameters: list, loading flag, error
            // text, and the retry callback bound to this view model instance.
            BirthdayCard(uiState.birthdays, uiState.loadingBirthdays, uiState.birthdayError, model::loadBirthdays)
        }
    }
}

/**
 * Shows a fixed informational text about login and session storage on a tinted surface; it takes
 * no input.
 */
@Composable
internal fun ServerInfoCard() {
    Surface(shape = RoundedCornerShape(14.dp), color = Primary100, shadowElevation = 2.dp) {
        Text(
            "Hinweis: Der Mitgliederbereich nutzt das gleiche JWT-Login wie die Webseite. " +
                "Auf Android wird die Sitzung sicher im Keystore-geschützten Speicher gehalten.",
            color = Accent700,
            modifier = Modifier.padding(14.dp),
        )
    }
}

/**
 * Lays out four fixed cards; each tap pushes the matching Destinations route onto the back stack.
 */
@Composable
private fun MemberAreaCardGrid(navController: NavController) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        MemberAreaCard("Mein Profil", "Persönliche Daten und Passwort verwalten", "P") {
            navController.navigate(Destinations.Profile.route)
        }
        MemberAreaCard("Mitglieder", "Kontaktdaten der Vereinsmitglieder", "M") {
            navController.navigate(Destinations.Members.route)
        }
        MemberAreaCard("News", "Neuigkeiten und Ankündigungen", "N") {
            navController.navigate(Destinations.MemberNews.route)
        }
        MemberAreaCard("QTTR", "Aktuelle QTTR-Werte der Vereinsmitglieder", "Q") {
            navController.navigate(Destinations.Qttr.route)
        }
    }
}

/**
 * Whole surface is clickable, so a tap anywhere on the card runs onClick; the badge text sits
 * centred in a 48 dp square.
 */
@Composable
private fun MemberAreaCard(
    title: String,
    subtitle: String,
    badge: String,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
        shadowElevation = 3.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(10.dp),
                color = Primary100,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(badge, color = Primary600, fontWeight = FontWeight.Bold)
                }
            }
            // weight(1f) gives the text column the width left after the badge and spacing, so long
            // subtitles wrap instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = Accent900, style = MaterialTheme.typography.titleLarge)
                Text(subtitle, color = Accent700, modifier = Modifier.padding(top = 4.dp))
            }
        }
    }
}

/**
 * Header row is always drawn; the body below it is picked by the when block in order of
 * precedence.
 */
@Composable
private fun BirthdayCard(
    birthdays: List<BirthdayDto>,
    loading: Boolean,
    error: String?,
    onRetry: () -> Unit,
) {
    Surface(shape = RoundedCornerShape(14.dp), color = Color.White, shadowElevation = 3.dp) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    modifier = Modifier.size(48.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xFFFCE7F3),
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                    ) { Text("🎂", fontWeight = FontWeight.Bold) }
                }
                Text("Geburtstage (nächste 4 Wochen)", color = Accent900, style = MaterialTheme.typography.titleLarge)
            }
            when {
                loading -> LoadingState("Geburtstage werden geladen...")
                // The retry button exists only in this branch, so a retry can only be triggered
                // after a failed load.
                error != null -> {
                    Text(error, color = MaterialTheme.colorScheme.error)
                    TextButton(onClick = onRetry) { Text("Erneut versuchen") }
                }
                birthdays.isEmpty() -> Text("Keine Geburtstage in den nächsten 4 Wochen.", color = Accent700)
                else -> birthdays.forEach { BirthdayRow(it) }
            }
        }
    }
}

/**
 * Shows the name and dayMonth text on the left and a relative-day label on the right, which
 * SpaceBetween pushes to the row's edge.
 */
@Composable
private fun BirthdayRow(dto: BirthdayDto) {
    Surface(shape = RoundedCornerShape(9.dp), color = Accent100) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(dto.name, color = Accent900, fontWeight = FontWeight.SemiBold)
                Text(dto.dayMonth, color = Accent500, style = MaterialTheme.typography.labelSmall)
            }
            Text(relativeBirthdayLabel(dto.inDays), color = Accent500)
        }
    }
}

/**
 * Maps a day count to a German label: 0 gives "Heute", 1 gives "Morgen", and any other value falls
 * to the else branch, for example 5 gives "in 5 Tagen".
 */
private fun relativeBirthdayLabel(inDays: Int): String = when (inDays) {
    0 -> "Heute"
    1 -> "Morgen"
    else -> "in $inDays Tagen"
}
