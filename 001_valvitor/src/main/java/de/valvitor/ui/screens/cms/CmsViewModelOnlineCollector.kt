package de.valvitor.ui.screens.cms

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Reloads the CMS data once the device comes back online after having been offline.
private class CmsViewModelOnlineCollector(private val wasOnline: Ref.ObjectRef<Boolean?>, private val viewModel: CmsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(online: Boolean) {
        // A null start value means the first emission never reloads, even when it is online; only
        // a false-to-true change does.
        if (online && wasOnline.element == false) {
            viewModel.load()
        }
        // Updated after the check so the next emission compares against this one.
        wasOnline.element = online
    }
}
