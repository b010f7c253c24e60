/*
 * A trainer record: id, name, lizenz and schwerpunkt default to empty strings, while zusatz and
 * imageFilename may be null.
 */
package de.valvitor.data

data class TrainerDto(
    val id: String = "",
    val name: String = "",
    val lizenz: String = "",
    val schwerpunkt: String = "",
    val zusatz: String? = null,
    val imageFilename: String? = null,
)
