/*
 * Wraps a single WebsiteResponsibleDto that defaults to an empty one.
 */
package de.valvitor.data

data class WebsiteDto(
    val verantwortlicher: WebsiteResponsibleDto = WebsiteResponsibleDto()
)
