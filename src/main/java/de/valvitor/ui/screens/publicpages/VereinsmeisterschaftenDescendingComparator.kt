/*
 * Reverses natural string order, so "b" sorts before "a".
 */
package de.valvitor.ui.screens.publicpages

private class VereinsmeisterschaftenDescendingComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        return compareValues(b, a)
    }
}
