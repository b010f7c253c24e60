/*
 * Fills the public forms as a visitor would and checks their validation messages, what reaches
 * ClubServer and what leaves the app. The membership test follows the generated PDF into the app's
 * cache and into the intent handed to a viewer. The newsletter test opens the confirmation mail's
 * link as a fresh start of the app. subscribers() reads one group's list straight from
 * ClubServer's records.
 */
package de.valvitor

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import de.valvitor.stubs.ClubServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowToast

/** The public forms: contact, membership application and the newsletter. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun contactFormSendsTheRequestToTheClub() {
        startApp()
        rule.menu("Kontakt")
        rule.type("Name", "Paula Probe")
        // The address has no dot after the @, which the form refuses.
        rule.type("E-Mail", "paula@beispiel")
        rule.type("Nachricht", "Wann ist Training?")
        rule.tap("Absenden")
        rule.see("Bitte geben Sie eine gültige E-Mail-Adresse ein.")
        rule.type("E-Mail", "paula@beispiel.test")
        // The message changes too, so the stored text shows that the latest input was sent.
        rule.type("Nachricht", "Wann ist das Training für Anfänger?")
        rule.tap("Absenden")
        rule.see("Nachricht gesendet", substring = true)
        assertEquals("Wann ist das Training für Anfänger?", ClubServer.records("contactRequests").last()["message"])
    }

    @Test
    fun membershipApplicationDownloadsTheServersPdfAndOpensIt() {
        startApp()
        rule.tap("Mitglied werden")
        rule.type("Vorname *", "Lena")
        rule.type("Nachname *", "Lernt")
        rule.type("Straße und Hausnummer *", "Ringstraße 4")
        // Four digits fail the five-digit postcode rule; the value is corrected below to 60437.
        rule.type("PLZ *", "6043")
        rule.type("Wohnort *", "Frankfurt")
        rule.type("Geburtsdatum * (JJJJ-MM-TT)", "2008-05-17")
        rule.type("E-Mail *", "lena@beispiel.test")
        rule.type("Kontoinhaber *", "Lena Lernt")
        rule.type("IBAN *", "DE89 3704 0044 0532 0130 00")
        rule.tickAll()
        rule.tap("Beitrittsformular erstellen")
        rule.see("Bitte eine gültige fünfstellige PLZ eingeben.")
        rule.type("PLZ *", "60437")
        rule.tap("Beitrittsformular erstellen")
        rule.see("Beitrittsformular erstellt.")
        rule.tap("PDF öffnen")
        val intent = lastStartedIntent()!!
        assertEquals("application/pdf", intent.type)
        assertEquals("content://de.valvitor.files/membership/beitrittserklaerung.pdf", intent.dataString)
        // The viewer can read the cached file only through this granted permission.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The file behind the content uri is the PDF the server generated from the form.
        val pdf = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "membership/beitrittserklaerung.pdf").readText(Charsets.ISO_8859_1)
        // Reading as ISO 8859-1 keeps each byte as one character, so the header and the Tj text
        // operator match as plain strings.
        assertTrue(pdf.startsWith("%PDF-1.4"))
        assertTrue(pdf.contains("(Lena Lernt) Tj"))
        Shadows.shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true) // no PDF viewer
        // With no activity able to take the intent, the app reports it in a toast.
        rule.tap("PDF öffnen")
        assertEquals("Keine App zum Anzeigen von PDF-Dateien gefunden.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Records hold untyped values, so the subscribers list needs an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun subscribers() = ClubServer.records("newsletterGroups").first { it["id"] == "grp-info" }["subscribers"] as List<String>

    @Test
    fun newsletterSubscribeConfirmByMailLinkAndUnsubscribe() {
        startApp()
        rule.menu("Newsletter")
        rule.menu("Abonnieren")
        rule.tap("Vereinsinfos")
        // No dot after the @, so the form refuses the address.
        rule.type("E-Mail-Adresse", "neu@beispiel")
        rule.tap("Newsletter abonnieren")
        rule.see("Bitte gültige E-Mail-Adresse eingeben.")
        rule.type("E-Mail-Adresse", "neu@beispiel.test")
        rule.tap("Newsletter abonnieren")
        rule.see("Bitte bestätigen Sie die Anmeldung über den Link in der E-Mail.")

        // The user opens the link of the confirmation mail.
        startApp(ClubServer.outbox.last()["link"] as String)
        rule.see("Anmeldung bestätigt")
        rule.see("Newsletter-Anmeldung bestätigt.")
        // The address is on the group's list once the link has been opened.
        assertTrue(subscribers().contains("neu@beispiel.test"))

        rule.menu("Newsletter")
        rule.menu("Abmelden")
        rule.tap("Vereinsinfos")
        rule.type("E-Mail-Adresse", "neu@beispiel.test")
        rule.tap("Newsletter abmelden")
        rule.see("Sie wurden abgemeldet.", substring = true)
        // Unsubscribing takes the address off the same group's list.
        assertTrue(!subscribers().contains("neu@beispiel.test"))
    }
}
