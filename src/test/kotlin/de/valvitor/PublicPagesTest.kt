/*
 * Walks through the public club, sports, event and training pages from the header menu and checks
 * what they show. Links on these pages are checked through the intent the app last started: the
 * PDF, mailto and web links each have to carry the expected data string. For the mail link, the
 * test also makes Robolectric report that no activity can handle the intent. The app then shows a
 * toast instead, and the check is switched off again afterwards.
 */
package de.valvitor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowToast

/** The club pages, sports information and events, opened from the header menu. */
@RunWith(RobolectricTestRunner::class)
class PublicPagesTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun clubPagesShowTheCmsContentAndOpenTheirLinks() {
        startApp()
        rule.menu("Verein")
        rule.menu("Über uns")
        rule.seeHtml("Tischtennisverein für alle Altersklassen")
        rule.menu("Geschichte")
        rule.seeHtml("Gegründet 1962")
        rule.menu("Satzung")
        rule.seeHtml("Name und Sitz des Vereins")
        rule.tap("PDF herunterladen")
        // The PDF address is BuildConfig.SERVER_BASE_URL followed by media/satzung.pdf, so the
        // base URL has to end with a slash for this to match.
        assertEquals("${BuildConfig.SERVER_BASE_URL}media/satzung.pdf", lastStartedIntent()?.dataString)
        rule.menu("Vorstand")
        rule.see("Volker Vorstand")
        rule.see("Karl Kasse")
        rule.absent("Schriftführer") // an office without a name is left out
        rule.tap("vorstand@verein.test")
        assertEquals("mailto:vorstand@verein.test", lastStartedIntent()?.dataString)
        val device = Shadows.shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and the app answers with the toast checked next.
        device.checkActivities(true) // no mail app
        rule.tap("vorstand@verein.test")
        assertEquals("Keine App zum Öffnen dieses Links gefunden.", ShadowToast.getTextOfLatestToast())
        // Switched off again so the later link taps start their intents normally.
        device.checkActivities(false)
        rule.menu("Links")
        rule.see("Verbände")
        rule.see("Landesverband")
        rule.tap("Öffnen")
        // The Öffnen button of the Landesverband entry starts that entry's web address.
        assertEquals("https://verband.example/", lastStartedIntent()?.dataString)
        rule.menu("Impressum")
        rule.see("Musterdorf SV Tischtennis")
        rule.see("Volker Vorstand, Vorsitzender")
    }

    @Test
    fun sportsInformationAndEvents() {
        startApp()
        rule.menu("Mannschaften")
        rule.menu("Spielsysteme")
        // Both the format name and its order of play are shown on the systems page.
        rule.see("Sechser-Paarkreuz")
        rule.see("Spielabfolge: 3 Doppel dann Einzel im Paarkreuz")
        rule.menu("Jugend") // the category filter comes before the cards
        rule.see("Vierer-Mannschaft")
        rule.absent("Sechser-Paarkreuz")

        rule.menu("Termine")
        rule.see("Mitgliederversammlung")
        rule.see("Vereinsmeisterschaften")
        rule.absent("Sommerfest") // past events are not listed

        rule.menu("Training")
        rule.menu("Trainingszeiten")
        rule.see("Sporthalle am Weiher")
        // Training times are shown as weekday, start time and end time, followed by "Uhr".
        rule.see("Dienstag: 18:00 - 20:00 Uhr")
        rule.see("Anfänger willkommen")
        rule.menu("Trainer")
        rule.see("Tom Trainer")
        rule.see("C-Lizenz")
        rule.menu("Anfänger")
        rule.see("Unsere Angebote")
        rule.see("Jetzt anmelden")
        rule.menu("TT-Regeln")
        rule.see("Tischtennis-Regeln Light")
    }
}
