package de.valvitor.ui.screens.cms

import de.valvitor.data.ConfigResponse

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadConfigRes(viewModel: CmsViewModel): Result<ConfigResponse> {
    return viewModel.repository.config();
}
