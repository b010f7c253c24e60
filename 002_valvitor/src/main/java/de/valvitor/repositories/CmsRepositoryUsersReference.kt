package de.valvitor.repositories

import de.valvitor.data.CmsUsersResponse
import de.valvitor.data.SecureOfflineCache
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable object that stores a CmsUsersResponse in the SecureOfflineCache given as receiver on
 * each invoke.
 */
internal class CmsRepositoryUsersReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SecureOfflineCache::class.java,
    "putCmsUsers",
    "putCmsUsers(Lde/valvitor/data/CmsUsersResponse;)V",
    0,
), Function1<CmsUsersResponse, Unit> {
    override fun invoke(p1: CmsUsersResponse) {
        (receiver as SecureOfflineCache).putCmsUsers(p1)
    }
}
