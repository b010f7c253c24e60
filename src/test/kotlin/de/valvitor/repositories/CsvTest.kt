/*
 * Checks parseCsv on one input. The blank line is skipped, a quoted field keeps its comma and
 * loses the space in front of its opening quote, and doubled quotes become a single quote.
 */
package de.valvitor.repositories

import org.junit.Assert.assertEquals
import org.junit.Test

class CsvTest {
    @Test
    fun quotedFieldsKeepCommasAndEscapedQuotesAndBlankLinesAreSkipped() {
        val rows = parseCsv("Jahr,Kategorie\n\n2024, \"Doppel, Herren\"\n2023,\"Der \"\"Pokal\"\"\"\n")
        assertEquals(
            listOf(listOf("Jahr", "Kategorie"), listOf("2024", "Doppel, Herren"), listOf("2023", "Der \"Pokal\"")),
            rows,
        )
    }
}
