/*
 * Membership call result with a success flag, optional message and download URL.
 */
package de.valvitor.data

data class MembershipResponse(
    val success: Boolean = false,
    val message: String? = null,
    val downloadUrl: String? = null
)
