package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.valvitor.data.MemberDto
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

// Member card with name, contact details, badges and the edit and delete buttons.
@Composable
fun MemberCard(dto: MemberDto, onEdit: (MemberDto) -> Unit, onDelete: (MemberDto) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
        // The name field is preferred, and the parts are joined only when it is blank. The trim
        // keeps a lone first or last name from carrying a stray space.
        val fullName = dto.name.ifBlank { "${dto.firstName} ${dto.lastName}".trim() }
        Text(fullName, color = accent900, style = MaterialTheme.typography.titleLarge, fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.ExtraBold)
        dto.email?.takeIf { it.isNotBlank() }?.let { Text(it, color = primary600) }
        dto.phone?.takeIf { it.isNotBlank() }?.let { Text(it, color = accent700) }
        // If formatDayMonth returns null, the raw birthday string is shown unchanged.
        dto.birthday?.takeIf { it.isNotBlank() }?.let { Text("Geburtstag: ${formatDayMonth(it) ?: it}", color = accent500) }
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The first badge is always present. Login wins over the source, and a blank source
            // falls back to "Mitglied".
            Badge(if (dto.hasLogin) "Login" else dto.source.ifBlank { "Mitglied" })
            if (dto.isMannschaftsspieler) Badge("Mannschaft")
            if (dto.hasHallKey) Badge("Hallenschlüssel")
        }
        // Blank and null count alike here, so a member whose contact fields are empty strings also
        // gets this notice. Because it reuses the same tests as the email and phone lines, the
        // notice appears exactly when neither of them is shown.
        if (dto.email.isNullOrBlank() && dto.phone.isNullOrBlank()) {
            Text("Kontaktdaten sind für dich nicht freigegeben.", color = accent500)
        }
        Row(verticalAlignment = Alignment.Top) {
            // Edit and delete are offered only for editable entries. Otherwise the row stays
            // empty.
            if (dto.editable) {
                TextButton(onClick = { onEdit(dto) }) { Text("Bearbeiten") }
                TextButton(onClick = { onDelete(dto) }) { Text("Löschen") }
            }
        }
    }
}
