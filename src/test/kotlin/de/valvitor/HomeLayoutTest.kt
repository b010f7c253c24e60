package de.valvitor

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's own home page layout: move, hide, team widgets, reset; kept on the device. */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun layoutEditsAreKeptAfterARestartUntilReset() {
        startApp()
        rule.see("Saisonauftakt geglückt")
        rule.tap("Startseite anpassen")
        // Sections in server order: banner, aktuelles, termine, spiele, kontakt, training, links, ...
        rule.onAllNodes(isToggleable())[1].performClick() // hide "Aktuelles"
        // Index 3 is "Spiele" (banner 0, aktuelles 1, termine 2); moving it up puts it before
        // "Termine".
        rule.onAllNodesWithText("Hoch")[3].performClick() // "Spiele" before "Termine"
        rule.tap("Widget hinzufügen")
        rule.tap("Harheimer TC II")
        rule.tap("Übernehmen")
        rule.tap("Bearbeiten") // the new widget, last in the list
        // Switches the new widget to the youth team.
        rule.tap("(J) Harheimer TC")
        rule.tap("Übernehmen")
        rule.tap("Schließen")

        fun assertEdited() {
            rule.see("Nächste Spiele")
            // Right after the banner: the games, moved above the events, with the news hidden.
            val texts = rule.screenTexts()
            // "Mitglied werden" is the banner's last text, so the next text is the first visible
            // section.
            assertEquals(texts.toString(), "Nächste Spiele", texts[texts.indexOf("Mitglied werden") + 1])
            rule.see("Harheimer TC · 25--26")
            rule.see("TSG Nordwest", substring = true) // the youth team's next game
        }
        assertEdited()
        // The edits must survive a restart, as the layout is kept on the device.
        restartApp()
        assertEdited()

        rule.tap("Startseite anpassen")
        // Resetting brings the news back and drops the added widget.
        rule.tap("Auf Server-Standard zurücksetzen")
        rule.tap("Schließen")
        rule.see("Saisonauftakt geglückt")
        rule.absent("Harheimer TC · 25--26")
    }
}
