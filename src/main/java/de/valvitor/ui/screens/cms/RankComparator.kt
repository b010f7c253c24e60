/*
 * Sorts results ascending by rank parsed as an integer, so "2" precedes "10".
 */
package de.valvitor.ui.screens.cms

import de.valvitor.repositories.MeisterschaftResult
import kotlin.comparisons.compareValues

internal class RankComparator : Comparator<MeisterschaftResult> {
  override fun compare(a: MeisterschaftResult, b: MeisterschaftResult): Int {
    // Unparseable ranks become Int.MAX_VALUE, so they sort last and tie with each other.
    val ra = a.rank.toIntOrNull() ?: Int.MAX_VALUE
    val rb = b.rank.toIntOrNull() ?: Int.MAX_VALUE
    return compareValues(ra, rb)
  }
}
