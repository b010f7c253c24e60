/*
 * Renders the profile editing screen from the state of a ProfileViewModel. The view model's state
 * is collected as Compose state, and every edit builds a copy of the current form and passes it to
 * update, so the screen keeps no form data of its own. The content is one lazy column: a header,
 * then either a loading spinner or a set of cards (personal data, visibility, password, passkeys)
 * with a save button, and finally optional error and success texts. ProfileCard gives every
 * section the same framed layout, and VisibilityRow pairs a checkbox with its label.
 */
package de.valvitor.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.PasskeyDto
import de.valvitor.ui.components.ValidatedTextField
import de.valvitor.ui.theme.Accent100
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900

@Composable
fun ProfileScreen(
    navController: NavController,
    showBackButton: Boolean,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state value. Because form is read from that
    // snapshot, every field lambda below copies the form as of the last recomposition.
    val state by viewModel.state.collectAsState()
    val form = state.form
    // The context is read here because LocalContext.current can only be read during composition,
    // not inside the onClick lambda that passes it to addPasskey.
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            if (showBackButton) {
                // The back button appears only when showBackButton is true. popBackStack returns
                // to the previous destination in the navigation stack.
                TextButton(onClick = { navController.popBackStack() }) { Text("← Zurück") }
            }
            Text("Mein Profil", style = MaterialTheme.typography.displayLarge, color = accent900)
            Text("Kontaktdaten, Sichtbarkeit und Passwort verwalten.", color = accent500, modifier = Modifier.padding(top = 8.dp))
        }
        // While loading, a single spinner item replaces every card and the save button, so no
        // edits or saves are possible. The header above and the error and message items below
        // still render.
        if (state.loading) item { CircularProgressIndicator(modifier = Modifier.padding(40.dp)) } else {
            item {
                ProfileCard("Persönliche Daten") {
                    // Each field sends update a copy of form with one property changed. Errors are
                    // looked up in fieldErrors under the property's name, for example "name" or
                    // "email".
                    ValidatedTextField(form.name, { viewModel.update(form.copy(name = it)) }, "Name", error = state.fieldErrors["name"], singleLine = true)
                    ValidatedTextField(form.email, { viewModel.update(form.copy(email = it)) }, "E-Mail", error = state.fieldErrors["email"], keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), singleLine = true)
                    // No fieldErrors key is passed for the phone field, so it never shows an error
                    // message here.
                    ValidatedTextField(form.phone, { viewModel.update(form.copy(phone = it)) }, "Telefon", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true)
                    ValidatedTextField(form.birthDate, { viewModel.update(form.copy(birthDate = it)) }, "Geburtsdatum (JJJJ-MM-TT)", error = state.fieldErrors["birthDate"], singleLine = true)
                }
            }
            item {
                ProfileCard("Sichtbarkeit im Mitgliederbereich") {
                    // Each checkbox change passes the new Boolean straight into the matching show
                    // flag of a form copy.
                    VisibilityRow("E-Mail anzeigen", form.showEmail) { viewModel.update(form.copy(showEmail = it)) }
                    VisibilityRow("Telefon anzeigen", form.showPhone) { viewModel.update(form.copy(showPhone = it)) }
                    VisibilityRow("Adresse anzeigen", form.showAddress) { viewModel.update(form.copy(showAddress = it)) }
                    VisibilityRow("Geburtstag anzeigen", form.showBirthday) { viewModel.update(form.copy(showBirthday = it)) }
                }
            }
            item {
                ProfileCard("Passwort ändern") {
                    // All three password fields use PasswordVisualTransformation. It masks only
                    // what is displayed, while the form still holds the plain text.
                    ValidatedTextField(form.currentPassword, { viewModel.update(form.copy(currentPassword = it)) }, "Aktuelles Passwort", error = state.fieldErrors["currentPassword"], visualTransformation = PasswordVisualTransformation(), singleLine = true)
                    ValidatedTextField(form.newPassword, { viewModel.update(form.copy(newPassword = it)) }, "Neues Passwort", error = state.fieldErrors["newPassword"], visualTransformation = PasswordVisualTransformation(), singleLine = true)
                    ValidatedTextField(form.confirmPassword, { viewModel.update(form.copy(confirmPassword = it)) }, "Neues Passwort wiederholen", error = state.fieldErrors["confirmPassword"], visualTransformation = PasswordVisualTransformation(), singleLine = true)
                    Text("Leer lassen, wenn das Passwort unverändert bleiben soll.", color = accent500)
                }
            }
            item {
                ProfileCard("Passkeys") {
                    Text(
                        "Passkeys ermöglichen eine Anmeldung ohne Passwort über den Android Credential Manager.",
                        color = accent500,
                    )
                    // The button is disabled while passkeyLoading is true, so a second creation
                    // cannot start before the first one finishes. The same flag also disables
                    // every remove button below.
                    Button(
                        onClick = { viewModel.addPasskey(context) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.passkeyLoading,
                    ) {
                        // While loading, the small spinner is drawn before the label inside the
                        // button. The label text also switches to the in-progress wording.
                        if (state.passkeyLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(18.dp)
                                    .padding(end = 8.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        }
                        Text(if (state.passkeyLoading) "Passkey wird erstellt..." else "Passkey hinzufügen")
                    }
                    // An empty list shows a hint instead of entries. Entries are drawn by a plain
                    // loop inside this single lazy item, so all of them are composed together.
                    if (state.passkeys.isEmpty()) {
                        Text("Noch kein Passkey hinterlegt.", color = accent500)
                    } else {
                        for (passkey in state.passkeys) {
                            Surface(shape = RoundedCornerShape(9.dp), color = Accent100) {
                                Column(
                                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                                    verticalArrangement = Arrangement.spacedBy(6.dp),
                                ) {
                                    // A blank or whitespace-only name falls back to the generic
                                    // label "Passkey".
                                    Text(
                                        passkey.name.ifBlank { "Passkey" },
                                        color = accent900,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                    // createdAt and lastUsedAt are optional. Each line appears
                                    // only when its value is non-null and is printed unformatted
                                    // through the string template.
                                    passkey.createdAt?.let { Text("Erstellt: $it", color = accent500) }
                                    passkey.lastUsedAt?.let { Text("Zuletzt genutzt: $it", color = accent500) }
                                    // Removal is addressed by the entry's credentialId rather than
                                    // its position in the list.
                                    OutlinedButton(
                                        onClick = { viewModel.removePasskey(passkey.credentialId) },
                                        modifier = Modifier.fillMaxWidth(),
                                        enabled = !state.passkeyLoading,
                                    ) { Text("Passkey entfernen") }
                                }
                            }
                        }
                    }
                }
            }
            item {
                // save is passed as a method reference. The button is disabled while saving is
                // true, which blocks repeated submits until the view model clears the flag.
                Button(onClick = viewModel::save, modifier = Modifier.fillMaxWidth(), enabled = !state.saving) {
                    if (state.saving) CircularProgressIndicator(modifier = Modifier.size(18.dp).padding(end = 8.dp), color = Color.White, strokeWidth = 2.dp)
                    Text(if (state.saving) "Speichert..." else "Profil speichern")
                }
            }
        }
        // The error and message items sit outside the loading branch, so they show even while
        // loading. Each appears only when non-null, and both can appear at once.
        state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        // Success messages use a fixed green color instead of a theme color.
        state.message?.let { item { Text(it, color = Color(0xFF166534)) } }
    }
}

/**
 * Wraps a section in a white rounded surface with a title. The content is a ColumnScope lambda, so
 * the caller's children stack below the title with 12dp spacing and can use Column-scoped
 * modifiers.
 */
@Composable
private fun ProfileCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 2.dp) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge, color = accent900)
            content()
        }
    }
}

/**
 * Only the Checkbox reacts to taps. The Row and the label text have no click handler, so tapping
 * the label does not toggle the value.
 */
@Composable
private fun VisibilityRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(label, color = accent900)
    }
}
