/*
 * Checks the header menu at two screen widths, and the banner shown when the device has no
 * network. At the default phone size, sections open submenus whose entries lead to pages. With a
 * 900dp-wide configuration, a section name leads straight to its page. The offline test sets
 * Robolectric's connectivity state before startApp, so the app has no network from its first load.
 */
package de.valvitor

import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The header menu on a phone and on a wide screen, and the offline banner. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun phoneHeaderOpensSectionsSubmenusAndTeamEntries() {
        startApp()
        // A visitor gets neither the member entry nor the CMS entry in the header.
        rule.absent("Intern")
        rule.absent("CMS")
        rule.menu("Verein")
        rule.see("Über uns")
        rule.menu("Vorstand")
        rule.see("Unser Vorstandsteam leitet den Musterverein.")
        // From a page of one section, another section's submenu opens straight away.
        rule.menu("Mannschaften")
        // The team entry opens that team's page, which lists the second team's match.
        rule.menu("Erwachsene 2")
        rule.see("SG Nieder-Erlenbach") // the second team's match
        rule.menu("Training")
        rule.menu("Trainer")
        rule.see("Unsere Trainer")
        rule.menu("Start")
        rule.see("Willkommen beim Musterdorf SV")
    }

    @Test
    @Config(qualifiers = "w900dp-h800dp")
    fun wideHeaderLinksStraightToTheSectionPages() {
        startApp()
        rule.menu("Verein")
        rule.seeHtml("Tischtennisverein für alle Altersklassen")
        rule.see("Geschichte")
        rule.menu("Mannschaften")
        rule.see("Unsere Teams im Spielbetrieb")
        rule.menu("Newsletter")
        rule.see("Newsletter auswählen")
    }

    @Test
    fun offlineBannerShowsWhileThereIsNoNetwork() {
        val connectivity = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java))
        // Both the default network and the active network info are switched off, and this happens
        // before startApp.
        connectivity.setDefaultNetworkActive(false)
        connectivity.setActiveNetworkInfo(null)
        startApp()
        // The banner names a 10-second retry interval. Only its text is checked here, not the
        // retries.
        rule.see("Keine Verbindung. Die App versucht alle 10 Sekunden erneut zu laden.")
    }
}
