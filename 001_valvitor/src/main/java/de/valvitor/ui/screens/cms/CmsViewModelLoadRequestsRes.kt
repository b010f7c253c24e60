package de.valvitor.ui.screens.cms

import de.valvitor.data.ContactRequestDto

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadRequestsRes(viewModel: CmsViewModel): Result<List<ContactRequestDto>> {
    return viewModel.repository.contactRequests();
}
