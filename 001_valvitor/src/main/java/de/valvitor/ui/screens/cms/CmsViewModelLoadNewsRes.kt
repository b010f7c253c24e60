package de.valvitor.ui.screens.cms

import de.valvitor.data.NewsResponse

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadNewsRes(viewModel: CmsViewModel): Result<NewsResponse> {
    return viewModel.repository.news();
}
