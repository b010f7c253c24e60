package de.valvitor.repositories

/**
 * Blank lines are skipped. A quoted field cannot span lines, because input is split on line breaks
 * first.
 */
internal fun parseCsv(csv: String): List<List<String>> {
    return csv.lineSequence()
        .filter { it.isNotBlank() }
        .map { parseCsvLine(it) }
        .toList()
}
/**
 * Splits on commas outside quotes and trims each field. For example, a,"b,""c""", d gives [a,
 * b,"c", d]. An empty line gives one empty field.
 */
internal fun parseCsvLine(line: String): List<String> {
    val result = mutableListOf<String>()
    val current = StringBuilder()
    var inQuotes = false
    var index = 0
    while (index < line.length) {
        val char = line[index]
        when (char) {
            '"' -> {
                // a doubled quote inside a quoted field is an escaped quote
                if (inQuotes && index + 1 < line.length && line[index + 1] == '"') {
                    current.append('"')
                    index++
                } else {
                    inQuotes = !inQuotes
                }
            }
            ',' -> {
                if (inQuotes) {
                    current.append(char)
                } else {
                    result.add(current.toString().trim())
                    current.setLength(0)
                }
            }
            else -> current.append(char)
        }
        index++
    }
    // The last field has no trailing comma, so it is added here. Its quotes are dropped but not
    // checked.
    result.add(current.toString().trim())
    return result
}
