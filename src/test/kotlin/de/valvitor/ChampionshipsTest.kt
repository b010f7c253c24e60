/*
 * Opens the championships page from the header and checks the order in which one category's ranks
 * are laid out. It then checks that picking an earlier year replaces the season shown.
 */
package de.valvitor

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The championship results by year, from the club's CSV. */
@RunWith(RobolectricTestRunner::class)
class ChampionshipsTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun championshipsShowEachYearsRanksInOrder() {
        startApp()
        rule.menu("Verein")
        rule.menu("Vereinsmeisterschaften")
        rule.see("Spannendes Finale")
        val texts = rule.screenTexts()
        val herren = texts.indexOf("Herren Einzel")
        // Ranks are ordered as numbers: 10 comes after 2.
        assertEquals(listOf("1.", "Carl Conrad", "2.", "Max Mitglied", "10.", "Tom Trainer"), texts.subList(herren + 1, herren + 7))
        // The earlier year has no final text, so its absence shows the page switched.
        rule.tap("2023")
        rule.see("Max Mitglied")
        rule.absent("Spannendes Finale")
    }
}
