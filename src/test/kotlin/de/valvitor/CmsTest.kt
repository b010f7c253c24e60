/*
 * Exercises the CMS with accounts of different roles and checks that edits made there reach
 * ClubServer's records and the public pages. Most tests log in through cms(), which ends on the
 * dashboard. The newsletter and diagnostics tests log in by hand, because they need another
 * account or earlier actions. ClubServer.down is switched on around single actions to make saves
 * fail, then off again before reloading. This covers both the failure paths and the recovery.
 */
package de.valvitor

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import de.valvitor.stubs.ClubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The CMS, as the board and the other officers use it. */
@RunWith(RobolectricTestRunner::class)
class CmsTest {
    @get:Rule
    val rule = appRule()

    /** Logs in and opens the CMS dashboard from the header (from the start page, as on a phone). */
    private fun cms(email: String, password: String) {
        startApp()
        rule.login(email, password)
        rule.menu("Start")
        rule.menu("CMS")
        rule.menu("Übersicht")
        // Waiting for the dashboard subtitle lets callers start from a loaded dashboard.
        rule.see("Inhalte und Verwaltung")
    }

    @Test
    fun rolesDecideWhichCmsSectionsAreOffered() {
        startApp()
        rule.login("mitglied@verein.test", "mitglied-pass-1")
        // A plain member gets no CMS entry at all.
        rule.absent("CMS")
        rule.tap("Logout")

        rule.login("newsletter@verein.test", "newsletter-pass-1")
        rule.menu("Start")
        rule.menu("CMS")
        // The newsletter role gets the CMS menu but no dashboard, and Newsletter is its only
        // section entry.
        rule.absent("Übersicht")
        rule.see("Newsletter")
        val submenu = rule.screenTexts()
        // The screen texts are the message, so a failing check shows the whole submenu.
        assertTrue(submenu.toString(), "Newsletter" in submenu && "Benutzerverwaltung" !in submenu && "Kontaktanfragen" !in submenu)
    }

    @Test
    fun dashboardOffersTheBoardEverySection() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        for (tile in listOf("Startseite", "Inhalte", "News", "Vereinsmeisterschaften", "Sportbetrieb", "Mitgliederverwaltung", "Einstellungen", "Benutzer", "Passwort-Reset-Diagnose", "Newsletter", "Kontaktanfragen")) {
            rule.see(tile)
        }
        rule.see("1 offen")
    }

    @Test
    fun startseiteAndInhalteChangeThePublicPages() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Startseite")
        rule.see("vereinsmeisterschaften")
        // A widget without season and team must not pass; cancelling leaves the page as it was
        // before the other sections are ticked.
        rule.tap("Spielplan-Widget hinzufügen")
        rule.see("Pflichtfeld") // season and team are required
        rule.tap("Abbrechen")
        rule.tickAll() // the links and championship sections, off so far
        rule.tap("Speichern")
        rule.see("Inhalt gespeichert.")

        rule.menu("Inhalte")
        rule.type("HTML", "<p>Neu: Tischtennis am Abend</p>")
        rule.tap("Speichern")
        rule.see("Inhalt gespeichert.")

        restartApp() // the home page loads its sections when the app starts
        rule.see("Die Siegerinnen und Sieger der letzten Jahre.")
        rule.see("Verbände, Ergebnisse und Partner auf einen Blick.")
        rule.menu("Verein")
        rule.menu("Über uns")
        // The page body is HTML shown in an Android TextView, so seeHtml reads views rather than
        // the compose tree.
        rule.seeHtml("Neu: Tischtennis am Abend")
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun newsAreCreatedEditedAndChangedInBulk() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("News")
        rule.see("Saisonauftakt geglückt")
        rule.tap("News erstellen")
        rule.type("Titel", "Neue Trikots")
        rule.type("HTML", "<p>Die Trikots sind da.</p>")
        val html = rule.onAllNodesWithText("HTML").onLast()
        // Offset 7 counts the three characters of <p> plus the four of Die and its space.
        html.performTextInputSelection(TextRange(7)) // after "Die "
        html.performTextInput("neue") // typed in two steps, the caret stays
        // The two inputs must join into neuen, which the stored content below confirms.
        html.performTextInput("n ")
        rule.toggle("Öffentliche News (auf Startseite anzeigen)")
        rule.tap("Löschdatum (optional)") // a date picker, then a time picker
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so 0 is January, the month the stored expiry
        // is checked for below.
        datePicker.updateDate(2030, 0, 31)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The time picker opens only after the date is confirmed, so the rule must settle before
        // the latest dialog is fetched.
        rule.waitForIdle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.see("2030-01-31T", substring = true)
        rule.tap("Speichern")
        rule.see("Nachricht gespeichert.")
        rule.tap("OK")
        // ClubServer's news records show what the app sent, independent of how the list renders
        // it.
        val created = ClubServer.records("news").first { it["title"] == "Neue Trikots" }
        assertEquals("<p>Die neuen Trikots sind da.</p>", created["content"])
        assertEquals(true, created["isPublic"])
        assertTrue(created.toString(), (created["expiresAt"] as String).startsWith("2030-01-"))

        rule.tap("Bearbeiten") // the last entry
        rule.type("Titel", "Hallenschlüssel abholen")
        rule.tap("Speichern")
        rule.see("Hallenschlüssel abholen")
        rule.tap("OK")

        // Selects two entries by their row checkboxes; the renamed entry stays unselected.
        rule.toggle("Neue Trikots")
        rule.toggle("Saisonauftakt geglückt")
        // While the server is down, a bulk action names the entries it could not change.
        for (action in listOf("Öffentlich entfernen", "Verstecken")) {
            ClubServer.down = true
            rule.tap(action)
            rule.see("2 von 2 News konnten nicht gespeichert werden.")
            ClubServer.down = false
            // After each failed action the selection is still in place, since neither the next
            // action nor the later successful ones re-select.
            rule.tap("Neu laden")
            rule.see("Saisonauftakt geglückt")
        }
        rule.tap("Öffentlich entfernen")
        rule.see("Bulk-Update abgeschlossen.")
        rule.tap("OK")
        rule.tap("Verstecken")
        rule.see("Bulk-Update abgeschlossen.")
        rule.tap("OK")
        val selected = ClubServer.records("news").filter { it["title"] != "Hallenschlüssel abholen" }
        // Only the entries that were not renamed were selected, so these must carry both bulk
        // changes.
        assertTrue(selected.toString(), selected.all { it["isPublic"] == false && it["isHidden"] == true })
        ClubServer.down = true
        rule.tap("Löschen")
        rule.tap("Löschen") // in the confirmation, which clears the selection
        rule.see("2 von 2 News konnten nicht gelöscht werden.")
        ClubServer.down = false
        rule.tap("Neu laden")
        // The failed delete cleared the selection, so both entries are selected again.
        rule.toggle("Neue Trikots")
        rule.toggle("Saisonauftakt geglückt")
        rule.see("Verstecken aufheben") // scrolls to the bulk actions, below the list's own delete buttons
        rule.tap("Löschen")
        rule.see("Ausgewählte Einträge wirklich löschen?")
        rule.tap("Löschen")
        rule.see("Bulk-Löschung abgeschlossen.")
        // Only the unselected, renamed entry is left.
        assertEquals(listOf("Hallenschlüssel abholen"), ClubServer.records("news").map { it["title"] })
    }

    @Test
    fun championshipResultsEditedInTheCmsArePublished() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Vereinsmeisterschaften")
        rule.see("1. Carl Conrad")
        rule.tap("Platzierung hinzufügen")
        rule.type("Jahr", "2025")
        rule.type("Kategorie", "Damen Einzel")
        // A word in the rank field is refused; the rank has to be a number.
        rule.type("Platz", "erste")
        rule.see("Bitte eine Zahl eintragen.")
        rule.type("Platz", "1")
        rule.type("Spieler 1", "Berta Beispiel")
        rule.tap("Übernehmen")
        rule.see("1. Berta Beispiel")
        rule.tap("Speichern")
        // The results are saved as a CSV file on the server, whose name the confirmation shows.
        rule.see("vereinsmeisterschaften.csv gespeichert.")

        rule.menu("Start")
        rule.menu("Verein")
        rule.menu("Vereinsmeisterschaften")
        // The public page must show the new category, read back from the saved file.
        rule.see("Damen Einzel")
        rule.see("Berta Beispiel")
    }

    @Test
    fun sportsAndClubSettingsArePublished() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Sportbetrieb")
        rule.type("Straße", "Weiherstraße 7")
        rule.tap("Speichern")
        rule.see("Inhalt gespeichert.")
        rule.menu("Einstellungen")
        // The two Straße fields are separate settings: the first appears on the training times
        // page, the second in the imprint.
        rule.type("Straße", "Am Sportplatz 2")
        rule.tap("Speichern")
        rule.see("Inhalt gespeichert.")

        rule.menu("Start")
        rule.menu("Training")
        rule.menu("Trainingszeiten")
        rule.see("Weiherstraße 7")
        rule.menu("Start")
        rule.menu("Verein")
        rule.menu("Impressum")
        // Matched as a substring because the imprint shows the street inside a longer text.
        rule.see("Am Sportplatz 2", substring = true)
    }

    @Test
    fun membersAreImportedFromCsvAndDeleted() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Mitgliederverwaltung")
        rule.see("Carl Conrad")
        // A line without a header row is refused before anything is imported.
        rule.type("CSV-Daten", "Erik;Einsteiger")
        rule.tap("Importieren")
        rule.see("Bitte eine Kopfzeile mit firstName/lastName und mindestens eine Datenzeile eingeben.")
        // A comma-separated header with firstName, lastName and email is accepted.
        rule.type("CSV-Daten", "firstName,lastName,email\nErik,Einsteiger,erik@verein.test")
        rule.tap("Importieren")
        rule.see("Erik Einsteiger")
        assertTrue(ClubServer.records("members").any { it["email"] == "erik@verein.test" })

        rule.see("Max Mitglied")
        rule.onAllNodesWithText("Löschen").onFirst().performClick() // the first card: Max Mitglied
        rule.see("Max Mitglied wirklich löschen?")
        rule.tap("Löschen")
        rule.gone("Max Mitglied")
        // The id checked is the one ClubServer holds for the member whose card was deleted.
        assertTrue(ClubServer.records("members").none { it["id"] == "m-1" })
    }

    @Test
    fun newslettersAndGroupsAreWrittenAndSent() {
        startApp()
        rule.login("newsletter@verein.test", "newsletter-pass-1")
        rule.menu("Start")
        rule.menu("CMS")
        rule.onAllNodesWithText("Newsletter")[1].performClick() // the CMS entry, after the public page's
        rule.see("Sommerpause")
        rule.tap("Gruppe erstellen")
        rule.type("Name *", "Senioren")
        rule.tap("Speichern")
        // A new group starts with 0 subscribers.
        rule.see("0 Abonnenten")
        rule.see("Senioren")

        rule.tap("Newsletter erstellen")
        rule.see("Pflichtfeld") // a newsletter needs a subject
        rule.type("Betreff *", "Saisonstart")
        rule.type("HTML", "<p>Los geht es am Freitag.</p>")
        // Vereinsinfos is chosen before saving; the outbox check below looks for the mail sent to
        // it.
        rule.tap("Vereinsinfos")
        rule.tap("Speichern")
        rule.see("Saisonstart")
        rule.onAllNodesWithText("Senden").onLast().performClick() // the new newsletter comes last
        rule.tap("Jetzt senden")
        // The send date appears once sending went through.
        rule.see("Versendet am", substring = true)
        assertTrue(ClubServer.outbox.any { it["to"] == "fan@beispiel.test" && it["subject"] == "Saisonstart" })
    }

    @Test
    fun contactRequestsAreAnsweredAndReopened() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Kontaktanfragen")
        rule.see("Kann meine Tochter zum Probetraining kommen?")
        rule.tap("Antworten")
        // An empty answer is flagged before any text is typed.
        rule.see("Bitte eine Antwort eingeben.")
        rule.type("Antwort", "Gerne, dienstags ab 18 Uhr.")
        rule.tap("Senden")
        rule.see("Antwort gesendet.")
        rule.see("beantwortet", substring = true)
        // The answer is mailed to the requester; last picks the newest mail to that address.
        assertEquals("Gerne, dienstags ab 18 Uhr.", ClubServer.outbox.last { it["to"] == "petra@beispiel.test" }["text"])
        rule.tap("Wieder öffnen")
        rule.see("Als erledigt markieren")
        // Reopening sets the single request's status back to offen on the server.
        assertEquals("offen", ClubServer.records("contactRequests").single()["status"])
    }

    @Test
    fun usersGetRolesAreUnlockedAndInvitedAgain() {
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Benutzerverwaltung")
        rule.see("Greta Gesperrt")
        // toggle taps the switch beside the label, here the locked account's status switch.
        rule.toggle("Gesperrt") // the only locked account
        rule.see("Status gespeichert.")
        rule.onAllNodesWithText("trainer").onFirst().performClick() // the first card: Anna Admin
        rule.see("Rollen gespeichert.")
        rule.onAllNodesWithText("Einladung erneut senden").onFirst().performClick()
        rule.see("Einladung erneut versendet.")
        val accounts = ClubServer.records("accounts").associateBy { it["id"] }
        assertEquals(true, accounts.getValue("u-gesperrt")["active"])
        // Adding trainer keeps the admin role, listed first.
        assertEquals(listOf("admin", "trainer"), accounts.getValue("u-admin")["roles"])
        // Resending the invitation for the first card mails that account.
        assertEquals("admin@verein.test", ClubServer.outbox.last()["to"])
    }

    @Test
    fun passwordResetDiagnosticsShowEachAttempt() {
        startApp()
        rule.menu("Login")
        rule.tap("Passwort vergessen?")
        // One known and one unknown address, so the log holds both a success and a failure.
        for (email in listOf("mitglied@verein.test", "niemand@verein.test")) {
            rule.type("E-Mail-Adresse", email)
            rule.tap("Passwort zurücksetzen")
            // Waits on the server records, because the page's reply does not tell whether the
            // attempt was logged.
            rule.waitUntil(10_000) { ClubServer.records("passwordResetAttempts").any { it["email"] == email } }
        }
        app.close() // then a board member opens the app
        cms("vorstand@verein.test", "vorstand-pass-1")
        rule.tap("Passwort-Reset-Diagnose")
        rule.see("Einträge werden 72 Stunden aufbewahrt.")
        rule.see("Fehlgeschlagen")
        // The filter starts on, so successful attempts appear only after toggling it.
        rule.toggle("Nur fehlgeschlagene")
        rule.see("Erfolgreich")
        rule.type("E-Mail (optional)", "mitglied")
        rule.tap("Suchen")
        rule.see("Max Mitglied <mitglied@verein.test>", substring = true)
        rule.see("send_mail: ok")
        // The search narrows the list to the known address, whose attempt succeeded, so no failure
        // remains.
        rule.absent("Fehlgeschlagen")
    }
}
