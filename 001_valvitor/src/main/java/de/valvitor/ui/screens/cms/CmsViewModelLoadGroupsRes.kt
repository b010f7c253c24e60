package de.valvitor.ui.screens.cms

import de.valvitor.data.NewsletterGroupsResponse

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadGroupsRes(viewModel: CmsViewModel): Result<NewsletterGroupsResponse> {
    return viewModel.repository.newsletterGroups();
}
