package de.valvitor.ui.screens.cms

import de.valvitor.repositories.MeisterschaftResult

/**
 * Failures come back inside the Result rather than being thrown.
 */
private suspend fun loadMeisterschaftenRes(viewModel: CmsViewModel): Result<List<MeisterschaftResult>> {
    return viewModel.repository.vereinsmeisterschaften();
}
