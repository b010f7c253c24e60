/*
 * Renders the member login screen from the LoginViewModel state, which it collects and recomposes
 * on. That state selects one of three panels: a spinner while an existing session is checked, the
 * email and password form with passkey, reset and registration links when logged out, or a summary
 * with a logout button once logged in. User input goes back to the model only through its setters
 * and its login, passkeyLogin and logout calls, while moving between screens goes through the
 * given NavController. A side effect leaves for the member area as soon as the state reports a
 * logged-in session that is no longer being restored.
 */
package de.valvitor.ui.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.ui.components.ValidatedTextField
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

/**
 * showBack defaults to true, so the back button appears unless a caller turns it off. The model
 * defaults to a Hilt-provided instance, and a caller can pass its own instead.
 */
@Composable
fun LoginScreen(
    navController: NavController,
    showBack: Boolean = true,
    model: LoginViewModel = hiltViewModel()
) {
    // The `by` delegate reads the latest emitted state, so every new emission recomposes this
    // screen.
    val state by model.state.collectAsState()
    // The context is read here during composition because passkeyLogin needs it, and composition
    // locals cannot be read inside the onClick lambda.
    val context = LocalContext.current

    // Automatische Weiterleitung, sobald eine gültige Sitzung bekannt ist.
    LaunchedEffect(state.loggedIn, state.restoring) {
        // The effect is keyed on both flags, so it reruns whenever either one changes. For
        // example, if restoring goes from true to false while loggedIn is true, navigation fires
        // at that moment and not during the check.
        if (state.loggedIn && !state.restoring) {
            navController.navigate(Destinations.MemberArea.route) {
                launchSingleTop = true
                // Removing the login route itself from the back stack keeps Back in the member
                // area from returning here. launchSingleTop avoids a second member-area entry if
                // the effect fires again.
                popUpTo(Destinations.Login.route) { inclusive = true }
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        item {
            if (showBack) {
                TextButton(onClick = { navController.popBackStack() }) {
                    Text("Zurück")
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
            ) {
                Text("Mitglieder-Login", color = accent900, style = MaterialTheme.typography.displayLarge, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
                Text(
                    "Melden Sie sich an, um auf den Mitgliederbereich zuzugreifen.",
                    color = accent500,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 9.dp)
                )
            }
        }
        item {
            Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 3.dp) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Restoring is checked first, so neither the form nor the logged-in panel
                    // shows during the session check, even if loggedIn is already true.
                    if (state.restoring) {
                        // Wird angezeigt, solange eine vorhandene Sitzung geprüft wird.
                        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = primary600)
                        Text("Sitzung wird geprüft...", color = accent500)
                    } else if (!state.loggedIn) {
                        // The field displays state.email, so each keystroke goes through setEmail
                        // and comes back through the state. A missing "email" key in fieldErrors
                        // means no error is shown.
                        ValidatedTextField(
                            value = state.email,
                            onValueChange = model::setEmail,
                            label = "E-Mail-Adresse",
                            error = state.fieldErrors["email"],
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            enabled = true
                        )
                        // Password errors are looked up under the "password" key. The
                        // transformation only masks what is displayed, and state.password keeps
                        // the plain text.
                        ValidatedTextField(
                            value = state.password,
                            onValueChange = model::setPassword,
                            label = "Passwort",
                            error = state.fieldErrors["password"],
                            visualTransformation = PasswordVisualTransformation(),
                            enabled = true
                        )
                        // The button is disabled while loading so that a second login request
                        // cannot start. The passkey button below uses the same guard, but the
                        // reset and register links stay active.
                        Button(onClick = { model.login() }, enabled = !state.loading, modifier = Modifier.fillMaxWidth()) {
                            if (state.loading) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(18.dp)
                                        .padding(end = 4.dp),
                                    strokeWidth = 2.dp,
                                    color = Color.White
                                )
                            }
                            // While loading, the spinner is drawn before the label inside the same
                            // button.
                            Text(if (state.loading) "Anmeldung läuft..." else "Anmelden")
                        }
                        // Passkey-Anmeldung wird als zweiter Weg unter dem normalen Login-Button angeboten.
                        OutlinedButton(
                            onClick = { model.passkeyLogin(context) },
                            enabled = !state.loading,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("Mit Passkey anmelden")
                        }
                        // Navigiert zur Seite zum Zurücksetzen des Passworts.
                        TextButton(onClick = { navController.navigate(Destinations.PasswordReset.route) }, modifier = Modifier.fillMaxWidth()) {
                            Text("Passwort vergessen?")
                        }
                        // Leitet im selben NavHost zur Registrierungs-Route weiter.
                        TextButton(onClick = { navController.navigate(Destinations.Register.route) }, modifier = Modifier.fillMaxWidth()) {
                            Text("Noch kein Konto? Jetzt registrieren")
                        }
                    } else {
                        // In the logged-in panel, a null userName renders as empty text.
                        Text("Angemeldet", color = Color(0xFF166534), style = MaterialTheme.typography.titleLarge)
                        Text(state.userName ?: "", color = accent900)
                        // The roles line is left out when there are no roles. Otherwise the roles
                        // are joined with commas, for example ["admin", "member"] becomes "admin,
                        // member".
                        if (state.roles.isNotEmpty()) {
                            Text(state.roles.joinToString(", "), color = accent500)
                        }
                        OutlinedButton(onClick = { model.logout() }, modifier = Modifier.fillMaxWidth()) {
                            Text("Abmelden")
                        }
                    }
                    // Error and message sit after the if/else chain, so they appear below
                    // whichever panel is active, and both can show at the same time.
                    state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    // The success message uses the same fixed color as the "Angemeldet" heading.
                    state.message?.let { Text(it, color = Color(0xFF166534)) }
                }
            }
        }

        // The trailing spacer adds room below the card beyond the list's vertical content padding.
        item { Spacer(modifier = Modifier.height(8.dp)) }
    }
}
