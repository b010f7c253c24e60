package de.valvitor.data

// ---------------- Member-Feature DTOs ----------------
data class MembersResponse(
    val success: Boolean = false,
    val members: List<MemberDto> = emptyList()
)
