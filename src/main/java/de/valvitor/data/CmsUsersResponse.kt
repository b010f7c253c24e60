/*
 * Wraps a list of CmsUserDto values, which defaults to empty when omitted.
 */
package de.valvitor.data

data class CmsUsersResponse(val users: List<CmsUserDto> = emptyList())
