package de.valvitor

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import de.valvitor.stubs.ClubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        rule.see("Inhalte und Verwaltung")
    }

    @Test
    fun rolesDecideWhichCmsSectionsAreOffered() {
        startApp()
        rule.login("mitglied@verein.test", "mitglied-pass-1")
        rule.absent("CMS")
        rule.tap("Logout")

        rule.login("newsletter@verein.test", "newsletter-pass-1")
        rule.menu("Start")
        rule.menu("CMS")
        rule.absent("Übersicht")
        rule.see("Newsletter")
        val submenu = rule.screenTexts()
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
}
