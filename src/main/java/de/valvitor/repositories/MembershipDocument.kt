package de.valvitor.repositories

/**
 * The generated membership application: the server's message and the content uri of the
 * downloaded PDF (FileProvider, authority <package>.files).
 */
data class MembershipDocument(
    val message: String,
    val uri: String,
)
