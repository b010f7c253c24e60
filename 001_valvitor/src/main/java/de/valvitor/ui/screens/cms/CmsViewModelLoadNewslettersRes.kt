package de.valvitor.ui.screens.cms

import de.valvitor.data.NewsletterListResponse

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadNewslettersRes(viewModel: CmsViewModel): Result<NewsletterListResponse> {
    return viewModel.repository.newsletters();
}
