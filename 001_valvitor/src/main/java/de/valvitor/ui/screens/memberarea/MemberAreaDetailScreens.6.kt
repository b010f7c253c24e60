package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.valvitor.data.MemberDto
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900

// List item of the QTTR screen that shows the current error, with a retry action.
@Composable
private fun LazyItemScope.qttrScreenErrorItem(
    model: QttrViewModel,
    state: State<QttrUiState>
) {
    // A null error becomes an empty string, so the card is still shown and gets a non-null type;
    // the item should only be emitted when an error exists.
    val type: String = state.value.error ?: ""
    // Retry calls load on the same view model, so the state that fed this item is refreshed in
    // place.
    ErrorCard(type, model::load)
}

@Composable
private fun MemberAreaPage(
    controller: NavController,
    showBack: Boolean,
    title: String,
    subtitle: String,
    content: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFAFAFAL)),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Header with optional back button, title and subtitle
        item {
            // The back button is left out entirely on top-level pages, where popping the back
            // stack would leave the member area.
            if (showBack) {
                TextButton(onClick = { controller.popBackStack() }) {
                    Text("Zurück")
                }
            }
            Text(text = title, color = accent900, style = MaterialTheme.typography.headlineMedium)
            Text(text = subtitle, modifier = Modifier.padding(top = 8.dp), color = accent500)
        }
        // Caller items are added after the header item, so the header always scrolls as the first
        // entry of the list.
        content()
    }
}

@Composable
private fun MemberCard(
    dto: MemberDto,
    onClick: (MemberDto) -> Unit = {},
    onAction: (MemberDto) -> Unit = {}
) {
    // The surface only supplies shape, colour and elevation; the click and action callbacks
    // default to no-ops and are passed on to the content.
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
        shadowElevation = 3.dp
    ) {
        MemberCardContent(dto, onClick, onAction)
    }
}
