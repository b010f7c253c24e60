/*
 * Groups six board roles, each a BoardMemberDto defaulting to a new BoardMemberDto(), so
 * VorstandDto() builds without arguments.
 */
package de.valvitor.data

data class VorstandDto(
    val vorsitzender: BoardMemberDto = BoardMemberDto(),
    val stellvertreter: BoardMemberDto = BoardMemberDto(),
    val kassenwart: BoardMemberDto = BoardMemberDto(),
    val schriftfuehrer: BoardMemberDto = BoardMemberDto(),
    val sportwart: BoardMemberDto = BoardMemberDto(),
    val jugendwart: BoardMemberDto = BoardMemberDto()
)
