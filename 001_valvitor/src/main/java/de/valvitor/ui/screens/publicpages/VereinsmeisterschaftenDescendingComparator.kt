package de.valvitor.ui.screens.publicpages

private class VereinsmeisterschaftenDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val yearA = a as String
        val yearB = b as String
        // Swapped arguments sort descending by string order: "2024" before "2023".
        return compareValues(yearB, yearA)
    }
}
