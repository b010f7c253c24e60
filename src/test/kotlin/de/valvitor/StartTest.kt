package de.valvitor

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: MainActivity through the real Hilt graph shows the home page from the server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun homeShowsHeroNewsEventsAndNextGames() {
        startApp()
        rule.see("Willkommen beim Musterdorf SV")
        // Every text comes from the club server's seed, loaded through the real network stack.
        for (text in listOf("Saisonauftakt geglückt", "Mitgliederversammlung", "Harheimer TC - TV Bergen", "Kontakt aufnehmen", "Startseite anpassen")) {
            rule.see(text)
        }
        // Members-only news and past events stay off the public home page.
        rule.absent("Hallenschlüssel neu vergeben")
        rule.absent("Sommerfest")
    }
}
