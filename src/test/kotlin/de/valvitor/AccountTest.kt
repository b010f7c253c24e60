/*
 * Drives the account flows through the app's UI and checks both what the screen shows and what
 * ClubServer recorded. Each test starts the app itself and acts through the rule's menu, type, tap
 * and see helpers. Some tests restart the app to check what outlives the activity. Server-side
 * effects are read from ClubServer's request log, outbox and records.
 */
package de.valvitor

import de.valvitor.stubs.ClubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logging in and out, passkeys, registering and the password reset request. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun loginWithPasswordIsKeptAfterARestartUntilLogout() {
        startApp()
        rule.menu("Login")
        // An address without @ and an empty password are both refused in the form, each with its
        // own message.
        rule.type("E-Mail-Adresse", "kein-email")
        rule.tap("Anmelden")
        rule.see("Bitte geben Sie eine gültige E-Mail-Adresse ein.")
        rule.see("Bitte geben Sie Ihr Passwort ein.")
        rule.type("E-Mail-Adresse", "mitglied@verein.test")
        rule.type("Passwort", "falsch")
        rule.tap("Anmelden")
        // The wrong password reaches the server, and the message ends with the HTTP status, so
        // only a substring is matched.
        rule.see("Ungueltige Anmeldedaten (HTTP 401)", substring = true)
        rule.type("Passwort", "mitglied-pass-1")
        rule.tap("Anmelden")
        rule.see("Logout")
        rule.see("Intern")

        // The login must outlive the closed activity, so the session is kept beyond it.
        restartApp()
        rule.see("Logout")

        rule.tap("Logout")
        rule.see("Login")
        rule.absent("Intern")
        // Logout has to reach the server, not only clear the session in the app.
        assertTrue(ClubServer.requests.contains("POST /api/auth/logout"))
        restartApp()
        // After this restart the start page shows no Logout, so the cleared session was not
        // restored.
        rule.see("Willkommen beim Musterdorf SV")
        rule.absent("Logout")
    }

    @Test
    fun passkeyAddedInTheProfileLogsInAndCanBeRemoved() {
        startApp()
        rule.login("mitglied@verein.test", "mitglied-pass-1")
        rule.menu("Intern")
        rule.menu("Mein Profil")
        rule.see("Noch kein Passkey hinterlegt.")
        rule.tap("Passkey hinzufügen")
        rule.see("Passkey entfernen")
        rule.tap("Logout")
        rule.menu("Login")
        // Logs in with the passkey just added; Logout appearing shows the server accepted it.
        rule.tap("Mit Passkey anmelden")
        rule.see("Logout")

        rule.menu("Intern")
        rule.menu("Mein Profil")
        rule.see("Zuletzt genutzt:", substring = true)
        rule.tap("Passkey entfernen")
        rule.see("Noch kein Passkey hinterlegt.")
        rule.tap("Logout")
        rule.menu("Login")
        rule.tap("Mit Passkey anmelden")
        // The device still offers the credential, but the server no longer accepts it.
        rule.see("Passkey-Anmeldung fehlgeschlagen.")
    }

    @Test
    fun registerAndRequestAPasswordReset() {
        startApp()
        rule.menu("Login")
        rule.tap("Noch kein Konto? Jetzt registrieren")
        rule.type("Name *", "Rita Neu")
        rule.type("E-Mail-Adresse *", "rita@beispiel.test")
        // The day does not exist in that month, so a string in the right shape is still refused
        // with the format message.
        rule.type("Geburtsdatum * (JJJJ-MM-TT)", "2001-02-30")
        rule.type("Passwort *", "rita-pass-1")
        rule.type("Passwort wiederholen *", "rita-pass-1")
        rule.tap("Registrierung beantragen")
        rule.see("Bitte verwenden Sie das Format JJJJ-MM-TT.")
        rule.type("Geburtsdatum * (JJJJ-MM-TT)", "2001-02-28")
        rule.tap("Registrierung beantragen")
        rule.see("Registrierung eingegangen. Ein Vorstandsmitglied schaltet das Konto frei.")

        // Not yet approved by the board: the new account cannot log in.
        rule.tap("Zur Anmeldung", substring = true)
        rule.type("E-Mail-Adresse", "rita@beispiel.test")
        rule.type("Passwort", "rita-pass-1")
        rule.tap("Anmelden")
        rule.see("Konto nicht freigeschaltet (HTTP 403)", substring = true)

        rule.tap("Passwort vergessen?")
        rule.type("E-Mail-Adresse", "rita@")
        rule.tap("Passwort zurücksetzen")
        rule.see("Bitte eine gültige E-Mail-Adresse eingeben.")
        rule.type("E-Mail-Adresse", "rita@beispiel.test")
        rule.tap("Passwort zurücksetzen")
        rule.see("Falls ein Konto existiert, wurde eine E-Mail versendet.")
        // The reset mail is sent even though the account has not been approved yet.
        assertEquals("rita@beispiel.test", ClubServer.outbox.last()["to"])
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedSilently() {
        startApp()
        rule.login("mitglied@verein.test", "mitglied-pass-1")
        // Expiring the tokens and clearing the log means any refresh request logged afterwards
        // came from the navigation below.
        ClubServer.expireAccessTokens()
        ClubServer.requests.clear()
        rule.menu("Intern")
        rule.menu("Mitgliederliste")
        rule.see("Berta Beispiel")
        // The request log is the assertion message, so a failure shows what was actually sent.
        assertTrue(ClubServer.requests.toString(), ClubServer.requests.contains("POST /api/auth/refresh"))
        rule.see("Logout")
    }
}
