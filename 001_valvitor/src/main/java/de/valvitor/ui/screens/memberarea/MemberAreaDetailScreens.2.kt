package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.valvitor.data.MemberDto
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

// Lazy list content of the members screen: the sort and filter header, the
// table toggle, the debug line, and the member cards or table rows.
private fun LazyListScope.membersScreenLambda27_0(
	list: List<MemberDto>,
	model: MembersViewModel,
	state: State<MembersUiState>,
	state1: MutableState<String>,
	state2: MutableState<Boolean>,
	state3: MutableState<String>,
	state4: MutableState<Boolean>,
) {
	item {
		membersScreenLambda27_0_0(model, state, this)
	}
	item {
		Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
			Text("Sortieren nach", color = accent700)
			val state7 = remember { mutableStateOf(false) }
			// The sort button's label comes from the current sort key in state1; state7 only
			// controls whether the dropdown is open.
			TextButton(onClick = { membersScreenLambda27_0_1_0_2(state7, true) }) { Text(membersScreenLambda5(state1)) }
			val z = membersScreenLambda27_0_1_0_1(state7)
			DropdownMenu(
				expanded = z,
				onDismissRequest = { membersScreenLambda27_0_1_0_2(state7, false) },
			) {
				// These four labels are the only sort keys offered, and the chosen string goes
				// into state1 as it stands.
				for (s in listOf("Nachname", "Vorname", "Geburtstag", "Alter")) {
					DropdownMenuItem(
						text = { Text(s) },
						onClick = { membersScreenLambda27_0_1_0_6_0_1_0(s, state1, state7) },
					)
				}
			}
			// Each click inverts the direction flag; true shows "A→Z".
			TextButton(onClick = { membersScreenLambda3(state2, !membersScreenLambda2(state2)) }) {
				Text(if (membersScreenLambda2(state2)) "A→Z" else "Z→A")
			}
		}
	}
	item {
		Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
			// The label names the mode a click switches to: "Tabelle" while cards are shown,
			// "Karten" while the table is shown.
			Button(
				onClick = {
					membersScreenLambda22(state3, if (membersScreenLambda21(state3) == "cards") "table" else "cards")
				},
				colors = ButtonDefaults.buttonColors(containerColor = Color(color = 4294178038L)),
			) { Text(if (membersScreenLambda21(state3) == "cards") "Tabelle" else "Karten", color = accent900) }
			val z = membersScreenLambda24(state4)
			// The key filter flag lives in state4; this checkbox only reads and writes it.
			Checkbox(
				checked = z,
				onCheckedChange = { membersScreenLambda25(state4, it) },
			)
			Text("Nur mit Hallenschlüssel", color = accent700)
		}
	}
	item {
		// The red marker appears only in table mode, so it tracks the same "cards"/"table" string
		// the toggle button flips.
		if (membersScreenLambda21(state3) == "table") {
			Text(
				"DEBUG: TABLE",
				modifier = Modifier
					.fillMaxWidth()
					.padding(8.dp),
				color = Color.Red,
			)
		}
	}
	// Only one of loading, error, empty or rows is shown, checked in that order, so a stale error
	// or list stays hidden while loading is true.
	if (membersScreenLambda0(state).loading) {
		item { CircularProgressIndicator() }
	} else if (membersScreenLambda0(state).error != null) {
		item { membersScreenLambda27_0_4(model, state, this) }
	} else if (list.isEmpty()) {
		item { Text("Keine Mitglieder gefunden.") }
	} else if (membersScreenLambda21(state3) == "table") {
		// Rows are keyed by position only, so a re-sort or filter change reuses row slots by
		// index.
		items(list.size) { i ->
			val dto: MemberDto = list[i]
			Surface(shape = RoundedCornerShape(6.dp), color = Color.White) {
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(12.dp),
					horizontalArrangement = Arrangement.spacedBy(12.dp),
				) {
					// Missing email or phone is shown as "-" so the three equal-weight columns
					// stay aligned.
					val dash = "-"
					Column(modifier = Modifier.weight(1f)) {
						Text(
							dto.name,
							color = accent900,
							fontWeight = FontWeight.ExtraBold,
							fontFamily = FontFamily.SansSerif,
						)
					}
					Column(modifier = Modifier.weight(1f)) {
						Text(dto.email ?: dash, color = primary600)
					}
					Column(modifier = Modifier.weight(1f)) {
						Text(dto.phone ?: dash, color = accent700)
					}
				}
			}
		}
	} else {
		items(list.size) { i ->
			MemberCard(list[i])
		}
	}
}
