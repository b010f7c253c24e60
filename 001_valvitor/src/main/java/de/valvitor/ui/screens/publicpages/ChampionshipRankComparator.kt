package de.valvitor.ui.screens.publicpages

import de.valvitor.repositories.MeisterschaftResult

internal class ChampionshipRankComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // T must be MeisterschaftResult, or the cast throws. Non-numeric ranks sort last.
        val rankA = (a as MeisterschaftResult).rank.toIntOrNull() ?: Int.MAX_VALUE
        val rankB = (b as MeisterschaftResult).rank.toIntOrNull() ?: Int.MAX_VALUE
        return compareValues(rankA, rankB)
    }
}
