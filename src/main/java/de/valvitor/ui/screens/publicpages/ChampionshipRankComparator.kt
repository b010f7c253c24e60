/*
 * Orders championship results by rank parsed as an integer, so "2" precedes "10". Two non-numeric
 * ranks compare as equal.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.repositories.MeisterschaftResult

internal class ChampionshipRankComparator : Comparator<MeisterschaftResult> {
    override fun compare(a: MeisterschaftResult, b: MeisterschaftResult): Int {
        // Non-numeric ranks sort last.
        val rankA = a.rank.toIntOrNull() ?: Int.MAX_VALUE
        val rankB = b.rank.toIntOrNull() ?: Int.MAX_VALUE
        return compareValues(rankA, rankB)
    }
}
