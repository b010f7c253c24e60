package de.valvitor

import de.valvitor.stubs.ClubServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Teams by season, a team's matches and table, and the match schedule with its filters. */
@RunWith(RobolectricTestRunner::class)
class TeamsTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun teamsBySeasonAndATeamsMatchesAndTable() {
        startApp()
        rule.menu("Mannschaften")
        rule.menu("Übersicht")
        rule.see("Jugend I")
        rule.see("Spieler: Max Mitglied, Carl Conrad, Anna Admin")
        // While the server is down, every request gets 503, so the team page shows its not-found
        // message.
        ClubServer.down = true
        rule.tap("Erwachsene 1")
        rule.see("Mannschaft nicht gefunden.")
        // Back up before the recreate, so the reload reaches the server.
        ClubServer.down = false
        app.recreate() // the page shown again (here after a rotation) loads once more
        // Only the first team's adult matches, home and away, and not the second team's.
        rule.see("TV Bergen")
        rule.see("TTC Bonames")
        // With substring on, no text that contains the name may appear anywhere.
        rule.absent("SG Nieder-Erlenbach", substring = true)
        rule.tap("Tabelle")
        rule.see("1. Harheimer TC ↑")
        rule.see("3. TTC Bonames ↓")
        rule.see("Sp = Begegnungen", substring = true)

        rule.menu("Übersicht") // back to the overview through the header's submenu
        // The older season lists other teams, checked here by a captain line.
        rule.tap("2024/25")
        rule.see("Mannschaftsführer: Carl Conrad")
        rule.absent("Spieler: Berta Beispiel")
        // A team entry of the header menu opens that team's page.
        rule.menu("Jugend I")
        rule.tap("Tabelle")
        rule.see("Für diese Mannschaft ist aktuell keine Tabelle hinterlegt.")
        // The back link's label has two spaces after the arrow, and the text must match exactly.
        rule.tap("<  Startseite")
        rule.see("Willkommen beim Musterdorf SV")
    }

    @Test
    fun scheduleFiltersByCompetitionTeamAndSeason() {
        startApp()
        rule.menu("Spielplan")
        // 4 of 5, because the Punktrunde filter hides the one Pokal entry.
        rule.see("Punktrunde - Gesamt (4 von 5 Einträgen)")
        // Each filter is a dropdown that shows its current value (the first node with that text).
        rule.menu("Punktrunde")
        rule.tap("Pokal")
        rule.see("Pokal - Gesamt (1 von 5 Einträgen)")
        rule.see("FV Berkersheim")
        rule.menu("Pokal")
        rule.tap("Alle")
        rule.menu("Gesamt")
        rule.tap("Harheimer TC II")
        rule.see("Alle - Harheimer TC II (1 von 5 Einträgen)")
        rule.menu("2025/26")
        rule.tap("2024/25")
        // Switching the season reloads the schedule: 2024/25 has one entry in all.
        rule.see("von 1 Einträgen", substring = true)
    }
}
