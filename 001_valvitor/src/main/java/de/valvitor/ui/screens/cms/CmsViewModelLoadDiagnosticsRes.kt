package de.valvitor.ui.screens.cms

import de.valvitor.data.PasswordResetDiagnosticsResponse

private suspend fun loadDiagnosticsRes(viewModel: CmsViewModel): Result<PasswordResetDiagnosticsResponse> {
    val cmsRepository = viewModel.repository
    val searchTerm = viewModel._state.value.passwordResetSearchTerm
    // A blank search term means no filter.
    val passwordResetSearchTerm: String? = if (searchTerm.isBlank()) {
        null
    } else {
        searchTerm
    }
    // Both filters are read from the current state at call time, so a later state change does not
    // affect a request already sent.
    return cmsRepository.passwordResetDiagnostics(passwordResetSearchTerm, viewModel._state.value.passwordResetFailedOnly)
}
