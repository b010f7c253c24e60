/*
 * Renders a scrolling membership application page whose form is driven entirely by
 * MembershipViewModel state. Each input reads its value from uiState.form and, on edit, passes
 * model.update a copy of the form with that one field changed, so the screen keeps no form state
 * of its own. Validation messages come from uiState.fieldErrors, looked up by field name. The
 * submit button calls model.submit, shows progress while uiState.sending is true, and once
 * uiState.pdfUri is set offers to open that PDF in an external viewer. The layout helpers at the
 * end keep repeated rows and cards in one place, and the passed NavController handles going back
 * and opening the contact destination.
 */
package de.valvitor.ui.screens.membership

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.ui.components.ValidatedTextField
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.theme.Accent100
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.Accent500
import de.valvitor.ui.theme.Accent700
import de.valvitor.ui.theme.Accent900
import de.valvitor.ui.theme.Primary100
import de.valvitor.ui.theme.Primary600

/**
 * showBack only decides whether the back arrow is drawn. The default model comes from
 * hiltViewModel, which scopes it to the nearest ViewModelStoreOwner, so recompositions reuse the
 * same instance and do not create a new one.
 */
@Composable
fun MembershipScreen(
    navController: NavController,
    showBack: Boolean = true,
    model: MembershipViewModel = hiltViewModel()
) {
    // Collecting the state flow makes every emission recompose the screen, so edits, field errors,
    // the sending flag and the PDF link appear without extra callbacks.
    val uiState by model.state.collectAsState()
    // form is the snapshot from this composition. Every change callback below copies it, so each
    // edit builds on the form as it was last rendered and changes exactly one field.
    val form = uiState.form
    // The context is kept for the PDF button's click handler, which runs outside composition and
    // needs it to start an activity or show a toast.
    val context = LocalContext.current

    // Four items: header, info card, form card and contact card. The 14 dp spacing applies between
    // these items, not inside the form card.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            if (showBack) {
                // popBackStack returns false when nothing is left to pop; that result is ignored
                // here.
                TextButton(
                    onClick = { navController.popBackStack() },
                    content = {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
                    }
                )
            }
            Text(
                text = "Mitgliedschaft",
                color = Accent900,
                style = MaterialTheme.typography.displayLarge,
                modifier = Modifier.padding(top = 14.dp)
            )
            Text(
                text = "Werden Sie Teil unserer Tischtennis-Familie.",
                color = Accent500,
                modifier = Modifier.padding(top = 7.dp, bottom = 10.dp)
            )
        }

        item {
            InfoCard(
                "Was Sie erwartet",
                "Als Vereinsmitglied spielen Sie im offiziellen Trikot des Vereins und profitieren von unseren attraktiven Konditionen. " +
                    "Wir bieten fuer alle Altersklassen die passenden Spielmoeglichkeiten."
            )
        }

        item {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                shadowElevation = 3.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(13.dp)
                ) {
                    Text(
                        text = "Beitrittserklärung",
                        color = Accent900,
                        style = MaterialTheme.typography.titleLarge
                    )

                    FormHeading("Persönliche Daten")
                    // Each required field's error is looked up by a string key, which must match
                    // the key the view model writes into fieldErrors. A misspelled key means the
                    // message never shows, even though the view model reported it.
                    TextInput("Vorname *", form.vorname, error = uiState.fieldErrors["vorname"]) {
                        model.update(form.copy(vorname = it))
                    }
                    TextInput("Nachname *", form.nachname, error = uiState.fieldErrors["nachname"]) {
                        model.update(form.copy(nachname = it))
                    }
                    TextInput("Straße und Hausnummer *", form.strasse, error = uiState.fieldErrors["strasse"]) {
                        model.update(form.copy(strasse = it))
                    }
                    // The weights .38 and .62 add up to 1, so the width left after the 9 dp gap is
                    // split 38 to 62 between PLZ and Wohnort. Top alignment keeps both fields
                    // level when only one of them shows an error below it.
                    Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
                        TextInput(
                            "PLZ *",
                            form.plz,
                            modifier = Modifier.weight(.38f),
                            keyboardType = KeyboardType.Number,
                            error = uiState.fieldErrors["plz"]
                        ) { model.update(form.copy(plz = it)) }
                        TextInput(
                            "Wohnort *",
                            form.ort,
                            modifier = Modifier.weight(.62f),
                            error = uiState.fieldErrors["ort"]
                        ) { model.update(form.copy(ort = it)) }
                    }
                    // The label asks for JJJJ-MM-TT, but the field accepts any text. Whether the
                    // format is checked is left to the view model, which reports problems through
                    // fieldErrors["geburtsdatum"].
                    TextInput("Geburtsdatum * (JJJJ-MM-TT)", form.geburtsdatum, error = uiState.fieldErrors["geburtsdatum"]) {
                        model.update(form.copy(geburtsdatum = it))
                    }
                    TextInput("E-Mail *", form.email, keyboardType = KeyboardType.Email, error = uiState.fieldErrors["email"]) {
                        model.update(form.copy(email = it))
                    }
                    // Telefon, BIC and Kreditinstitut pass no error argument, so no message can
                    // appear under them, even if fieldErrors holds an entry for them.
                    TextInput("Telefon (Mobil)", form.telefon, keyboardType = KeyboardType.Phone) {
                        model.update(form.copy(telefon = it))
                    }

                    FormHeading("Mitgliedschaftsart")
                    // art is stored as a plain string. A radio button shows as selected only when
                    // art equals "aktiv" or "passiv" exactly, so any other value, such as an empty
                    // initial one, leaves both unselected.
                    ChoiceRow(
                        "Aktives Mitglied",
                        form.art == "aktiv"
                    ) { model.update(form.copy(art = "aktiv")) }
                    ChoiceRow(
                        "Passives Mitglied",
                        form.art == "passiv"
                    ) { model.update(form.copy(art = "passiv")) }
                    FeeInfo()
                    // The SEPA mandate checkbox comes right after the fee table and before the
                    // bank fields. Its error appears under it through the same key lookup as the
                    // text fields.
                    AgreementRow(
                        "Hierzu erteile ich das SEPA-Lastschriftmandat. *",
                        form.lastschrift,
                        uiState.fieldErrors["lastschrift"]
                    ) { model.update(form.copy(lastschrift = it)) }

                    FormHeading("Bankdaten für SEPA-Lastschrift")
                    TextInput("Kontoinhaber *", form.kontoinhaber, error = uiState.fieldErrors["kontoinhaber"]) {
                        model.update(form.copy(kontoinhaber = it))
                    }
                    TextInput("IBAN *", form.iban, error = uiState.fieldErrors["iban"]) {
                        model.update(form.copy(iban = it))
                    }
                    TextInput("BIC", form.bic) { model.update(form.copy(bic = it)) }
                    TextInput("Kreditinstitut", form.bank) { model.update(form.copy(bank = it)) }

                    FormHeading("Datenschutz und Vereinssatzung")
                    AgreementRow(
                        "Ich willige in die erforderliche Verarbeitung und Veröffentlichung gemäß Antrag ein. *",
                        form.datenschutz,
                        uiState.fieldErrors["datenschutz"]
                    ) { model.update(form.copy(datenschutz = it)) }
                    AgreementRow(
                        "Ich erkenne die Vereinssatzung an. *",
                        form.satzung,
                        uiState.fieldErrors["satzung"]
                    ) { model.update(form.copy(satzung = it)) }

                    // The error and the success message are separate fields, so both are shown
                    // when both are set.
                    uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    uiState.message?.let { Text(it, color = Color(0xFF166534), fontWeight = FontWeight.SemiBold) }

                    // Disabling the button while sending stops a second submit from starting here
                    // while one is still running.
                    Button(
                        onClick = model::submit,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.sending
                    ) {
                        // While sending, a small white spinner and an 8 dp gap are placed before
                        // the label inside the same button.
                        if (uiState.sending) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        Text(
                            if (uiState.sending) {
                                "Formular wird erstellt..."
                            } else {
                                "Beitrittsformular erstellen"
                            }
                        )
                    }
                    // The link appears only once pdfUri is non-null. It is stored as a String and
                    // parsed again on every click.
                    uiState.pdfUri?.let { uri ->
                        OutlinedButton(
                            onClick = {
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    // The MIME type is set explicitly, so the system matches apps
                                    // that handle PDF even when the URI has no file extension.
                                    setDataAndType(Uri.parse(uri), "application/pdf")
                                    // This flag grants the receiving app read access to the URI.
                                    // Without it, a content URI would be unreadable to the viewer.
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                // Without a PDF viewer on the device a short note is shown instead.
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Toast.makeText(context, "Keine App zum Anzeigen von PDF-Dateien gefunden.", Toast.LENGTH_LONG).show()
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            content = {
                                Icon(Icons.AutoMirrored.Filled.OpenInNew, contentDescription = null)
                                Spacer(Modifier.width(8.dp))
                                Text("PDF öffnen")
                            }
                        )
                    }
                }
            }
        }

        // Contact card at the end of the list. It offers a button that leaves this screen for the
        // contact destination.
        item {
            Surface(shape = RoundedCornerShape(14.dp), color = Primary600) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Noch Fragen zur Mitgliedschaft?",
                        color = Color.White,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        text = "Kontaktieren Sie uns - wir beraten Sie gerne persönlich.",
                        color = Primary100,
                        modifier = Modifier.padding(vertical = 12.dp)
                    )
                    // navigate pushes the contact route on top of this screen, so back from there
                    // returns here with the view model state still present.
                    OutlinedButton(
                        onClick = { navController.navigate(Destinations.Contact.route) },
                        content = {
                            Icon(Icons.Default.Email, contentDescription = null)
                            Spacer(Modifier.width(8.dp))
                            Text("Kontakt")
                        }
                    )
                }
            }
        }
    }
}

/**
 * The 12 dp top padding adds to the form column's 13 dp spacing, setting each section heading
 * further apart from the field above it.
 */
@Composable
private fun FormHeading(text: String) {
    Text(
        text = text,
        color = Accent900,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 12.dp)
    )
}

/**
 * The default modifier makes the field full width. A caller that passes its own modifier, such as
 * the weight in the PLZ row, replaces that default entirely, so the width then comes only from the
 * caller.
 */
@Composable
private fun TextInput(
    label: String,
    value: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    keyboardType: KeyboardType = KeyboardType.Text,
    error: String? = null,
    onValueChange: (String) -> Unit
) {
    // Every field here is single line, and only the keyboard type varies between calls. Showing
    // the error text is left to ValidatedTextField.
    ValidatedTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        error = error,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true
    )
}

/**
 * Only the RadioButton gets the onClick handler, so tapping the label text does not change the
 * selection.
 */
@Composable
private fun ChoiceRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label, color = Accent700)
    }
}

/**
 * The error parameter defaults to null, which draws the row without any message line.
 */
@Composable
private fun AgreementRow(
    label: String,
    checked: Boolean,
    error: String? = null,
    onCheckedChange: (Boolean) -> Unit
) {
        Column {
        Row(verticalAlignment = Alignment.Top) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange)
            // The row aligns its children to the top, so the label is pushed down 12 dp to sit
            // against the checkbox rather than at its top edge. Long labels wrap beside the
            // checkbox.
            Text(label, color = Accent700, modifier = Modifier.padding(top = 12.dp))
        }
        if (error != null) {
            // The 48 dp start padding matches the Material minimum touch target of the checkbox,
            // so the error lines up under the label text instead of under the box.
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.padding(start = 48.dp)
            )
        }
    }
}

/**
 * The fee text is fixed and does not depend on form.art, so both fee lines are shown whichever
 * membership type is selected.
 */
@Composable
private fun FeeInfo() {
    Surface(shape = RoundedCornerShape(8.dp), color = Accent100) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Beitragsordnung - Tischtennis", fontWeight = FontWeight.SemiBold)
            Text(
                "Grundabteilung (aktive Spieler): 3 EUR monatlich\n" +
                    "Grundabteilung (passive Spieler): 1 EUR monatlich\n\n" +
                    "Jugend- und Schuelerbeitraege erfolgen im Rahmen der Vereinsbeitragsordnung " +
                    "und werden seitens verband.example verwaltet."
            )
            Text(
                "Anmerkung: Die Vereinsbeitragsordnung fuer Kinder, Jugendliche und Schueler wird seitens verband.example verwaltet. " +
                    "Informationen erhalten Sie vom Jugendwart oder unter verband.example/mitgliedsbeitraege"
            )
            Text(
                "* Zur Nutzung und Verarbeitung Ihrer Daten benoetigen wir ein SEPA-Lastschriftmandat des Mitglieds.\n" +
                    "Hierzu ist es notwendig, dass Sie das Mitglied anweisen, Ihnen die notwendigen Daten mitzuteilen."
            )
        }
    }
}

/**
 * Unlike the private helpers, InfoCard is internal, so other code in the same module can call it.
 * It draws a white card with a title and a body paragraph.
 */
@Composable
internal fun InfoCard(title: String, text: String) {
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 2.dp) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp)
        ) {
            // The title uses the theme's titleLarge style. The body below it gets a 7 dp top gap
            // and the lighter accent colour.
            Text(title, color = Accent900, style = MaterialTheme.typography.titleLarge)
            Text(text, color = Accent500, modifier = Modifier.padding(top = 7.dp))
        }
    }
}
