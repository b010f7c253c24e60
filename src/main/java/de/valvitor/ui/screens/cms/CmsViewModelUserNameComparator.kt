/*
 * Sorts CMS users by name while ignoring case, by lowercasing both names and comparing them in
 * plain character order.
 */
package de.valvitor.ui.screens.cms

import de.valvitor.data.CmsUserDto
import java.util.Locale

class CmsViewModelUserNameComparator : Comparator<CmsUserDto> {
    override fun compare(a: CmsUserDto, b: CmsUserDto): Int {
        // Locale.ROOT keeps lowercasing the same on every device language, so names that differ
        // only in case compare as equal.
        val firstName = a.name.lowercase(Locale.ROOT)
        val secondName = b.name.lowercase(Locale.ROOT)
        return compareValues(firstName, secondName)
    }
}
