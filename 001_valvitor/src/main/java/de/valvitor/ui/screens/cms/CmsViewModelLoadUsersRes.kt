package de.valvitor.ui.screens.cms

import de.valvitor.data.CmsUsersResponse

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadUsersRes(viewModel: CmsViewModel): Result<CmsUsersResponse> {
    return viewModel.repository.users();
}
