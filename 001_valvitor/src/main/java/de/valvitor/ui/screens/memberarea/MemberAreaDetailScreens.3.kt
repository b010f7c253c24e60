package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

@Composable
fun MembersScreen(
    controller: NavController,
    showNavigation: Boolean,
    model: MembersViewModel = hiltViewModel(),
) {
    val state = model.state.collectAsState()
    MemberAreaPage(
        controller,
        showNavigation,
        "Mitglieder",
        "Nur Namen, keine personenbezogenen Zusatzdaten",
    ) {
        // The search field is always the first item, in every state, so typing is never
        // interrupted by loading or error.
        item {
            MembersSearchField(model, state)
        }
        // Read once per content build; every branch below uses this snapshot, so the count and the
        // indexed lookups agree.
        val uiState = membersUiState(state)
        if (uiState.loading) {
            // Search stays usable while loading.
        } else if (uiState.error != null) {
            item {
                MembersErrorCard(model, state)
            }
        } else {
            if (uiState.visibleMembers.isEmpty()) {
                item {
                    Text(
                        text = "Keine Treffer",
                        color = HomeMuted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                // Keys come from member ids, so they must be unique within visibleMembers; a
                // duplicate id makes LazyColumn throw. Stable keys keep item state attached to the
                // right member when a search filters the list.
                items(uiState.visibleMembers.size, key = { index -> uiState.visibleMembers[index].id }) { index ->
                    HomeChipCard(uiState.visibleMembers[index].displayName)
                }
            }
        }
    }
}

private fun isSearchActive(state: MutableState<Boolean>): Boolean = state.value

private fun setSearchActive(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun onSuggestionSelected(
    suggestion: String,
    query: MutableState<String>,
    active: MutableState<Boolean>,
) {
    // Picking a suggestion fills the query first and then closes the search, leaving the chosen
    // text in place.
    setMembersQuery(query, suggestion)
    setSearchActive(active, false)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LazyItemScope.MembersSearchField(
    model: MembersViewModel,
    state: State<MembersUiState>,
) {
    val query = membersUiState(state).query
    OutlinedTextField(
        value = query,
        onValueChange = model::updateQuery,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Namen suchen") },
        singleLine = true,
    )
}

@Composable
private fun LazyItemScope.MembersErrorCard(
    model: MembersViewModel,
    state: State<MembersUiState>,
) {
    val error = membersUiState(state).error
    ErrorCard(
        error.orEmpty(),
        model::load,
    )
}

@Composable
fun MemberNewsScreen(
    navController: NavController,
    showNavigation: Boolean,
    model: MemberNewsViewModel = hiltViewModel(),
) {
    val state = model.state.collectAsState()
    MemberAreaPage(
        navController,
        showNavigation,
        "News",
        "Neuigkeiten und Ank\u00fcndigungen im Mitgliederbereich",
    ) {
        val uiState = memberNewsUiState(state)
        when {
            // Order matters: loading wins over error, and error wins over an empty list, so a
            // failed fetch never shows the empty-state message.
            uiState.loading -> item { MemberNewsLoading() }
            uiState.error != null -> item { MemberNewsError(model, state) }
            uiState.news.isEmpty() -> item { MemberNewsEmpty() }
            else -> items(uiState.news.size) { NewsCard(memberNewsUiState(state).news[it]) }
        }
    }
}

@Composable
private fun LazyItemScope.MemberNewsError(
    model: MemberNewsViewModel,
    state: State<MemberNewsUiState>,
) {
    val error = memberNewsUiState(state).error
    ErrorCard(
        error.orEmpty(),
        model::load,
    )
}
