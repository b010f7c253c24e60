/*
 * Renders the public Impressum page from the club configuration held by PublicConfigViewModel.
 * ImpressumScreen collects the model's state and adds a single list item to PublicPage: a loading
 * indicator, an error with a retry that calls model.load, or the content cards once a config is
 * present. ImpressumContent builds those cards from ConfigResponse, leaving out blank address
 * lines, phone numbers and emails, and falling back to fixed text for a blank club name or
 * responsible person. Email buttons pass their address up to become "mailto:" URIs, and the
 * statute button navigates to the Satzung destination.
 */
package de.valvitor.ui.screens.publicpages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.ConfigResponse
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.theme.Accent700
import de.valvitor.ui.theme.Accent900
import de.valvitor.ui.theme.Primary600

@Composable
fun ImpressumScreen(navController: NavController, showBack: Boolean, model: PublicConfigViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    PublicPage(navController, showBack, "Impressum") {
        // The branches are checked in order, so loading wins over an error; if config is null
        // while not loading and without error, no item is added and the page stays empty.
        when {
            state.loading -> item { LoadingContent() }
            // The elvis is needed because the delegated state property cannot be smart-cast;
            // model::load is handed over as the retry action.
            state.error != null -> item { PublicError(state.error ?: "", model::load) }
            else -> state.config?.let { config -> item { ImpressumContent(config = config, onSatzungClick = { navController.navigate(Destinations.Satzung.route) }, onEmailClick = { email -> context.openPublicUri("mailto:${email}") }) } }
        }
    }
}

@Composable
private fun ImpressumContent(config: ConfigResponse, onSatzungClick: () -> Unit, onEmailClick: (String) -> Unit) {
    // The club address may be configured to be the chairman's address
    val addressLines = if (config.verein.useVorsitzenderAddress) {
        // Trimming drops the joining space when postcode or city is blank, e.g. postcode "" and
        // city "Bonn" gives "Bonn"; if both are blank the line becomes "" and the filter below
        // removes it.
        listOf(config.vorstand.vorsitzender.strasse, "${config.vorstand.vorsitzender.plz} ${config.vorstand.vorsitzender.ort}".trim())
    } else {
        listOf(config.verein.strasse, "${config.verein.plz} ${config.verein.ort}".trim())
    }.filter { it.isNotBlank() }

    PublicCard("Angaben gemäß § 5 TMG") {
        // A blank configured name shows the fixed sample name instead of an empty line.
        Text(config.verein.name.ifBlank { "Beispielsportverein (BSV)" }, color = Accent700)
        addressLines.forEach { line -> Text(line, color = Accent700) }
    }

    PublicCard("Kontakt") {
        // The phone line is shown only when the chairman's number is non-blank.
        config.vorstand.vorsitzender.telefon.takeIf { it.isNotBlank() }?.let { phone ->
            Text("Telefon: $phone", color = Accent700)
        }
        // The button appears only for a non-blank address; ImpressumScreen turns the address into
        // a mailto URI and opens it.
        config.vorstand.vorsitzender.email.takeIf { it.isNotBlank() }?.let { email ->
            Button(onClick = { onEmailClick(email) }, colors = ButtonDefaults.buttonColors(containerColor = Primary600)) {
                Text(email)
            }
        }
        Text("Internet: www.verein.example", color = Accent700)
    }

    PublicCard("Vertretungsberechtigter Vorstand") {
        // One line per board member who has a name; members with blank names are skipped by
        // boardRows.
        boardRows(config).forEach { row -> Text(row, color = Accent700) }
    }

    PublicCard("Registereintrag") {
        registerEntryContent()
    }

    PublicCard("Vereinssatzung") {
        Text("Unsere aktuelle Vereinssatzung können Sie online einsehen.", color = Accent700)
        Button(onClick = onSatzungClick, colors = ButtonDefaults.buttonColors(containerColor = Primary600)) {
            satzungButtonContent()
        }
    }

    PublicCard("Verantwortlich für die Website") {
        val responsible = config.website.verantwortlicher
        // Trimming handles a missing first or last name, e.g. "Anna" and "" gives "Anna"; both
        // blank gives "-".
        Text("${responsible.vorname} ${responsible.nachname}".trim().ifBlank { "-" }, color = Accent700)
        responsible.email.takeIf { it.isNotBlank() }?.let { email ->
            Button(onClick = { onEmailClick(email) }, colors = ButtonDefaults.buttonColors(containerColor = Primary600)) {
                Text(email)
            }
        }
    }

    PublicCard("Haftungsausschluss und Datenschutz") {
        disclaimerContent()
    }
}

@Composable
private fun LoadingContent() = PublicLoading()

@Composable
private fun registerEntryContent() {
    SectionText("Vereinsregister", "Der Verein ist im Vereinsregister eingetragen; Registergericht und Registernummer nennt der Vorstand auf Anfrage.")
}

@Composable
private fun satzungButtonContent() {
    Text("Zur Vereinssatzung")
}

@Composable
private fun disclaimerContent() {
    // Sections are spaced 10dp apart, wider than the 4dp between title and body inside each
    // SectionText.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionText("Haftung für Inhalte", "Die Inhalte dieser App werden mit Sorgfalt erstellt; für Richtigkeit, Vollständigkeit und Aktualität übernehmen wir keine Gewähr.")
        SectionText("Haftung für Links", "Für die Inhalte verlinkter Seiten sind allein deren Betreiber verantwortlich.")
        SectionText("Datenschutz", "Personenbezogene Daten werden nur verarbeitet, soweit es für den Vereinsbetrieb nötig ist, und nicht an Dritte weitergegeben.")
    }
}

/**
 * Shared by the register and disclaimer cards: a semibold title in Accent900 above the body text
 * in Accent700.
 */
@Composable
private fun SectionText(title: String, body: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = Accent900, fontWeight = FontWeight.SemiBold)
        Text(body, color = Accent700)
    }
}

// Board members with a non-blank name, formatted as "Name, Role"
private fun boardRows(config: ConfigResponse): List<String> = listOf(
    "Vorsitzender" to config.vorstand.vorsitzender,
    "Stellvertreter" to config.vorstand.stellvertreter,
    "Kassenwart" to config.vorstand.kassenwart,
    "Schriftführer" to config.vorstand.schriftfuehrer,
    "Sportwart" to config.vorstand.sportwart,
    "Jugendwart" to config.vorstand.jugendwart,
).mapNotNull { (title, member) ->
    val name = "${member.vorname} ${member.nachname}".trim()
    // A first name of "A" and a last name of "B" for Kassenwart gives "A B, Kassenwart"; two blank
    // names trim to "" and the member is dropped.
    if (name.isBlank()) null else "$name, $title"
}
