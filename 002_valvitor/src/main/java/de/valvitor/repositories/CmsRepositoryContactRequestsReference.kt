package de.valvitor.repositories

import de.valvitor.data.ContactRequestDto
import de.valvitor.data.SecureOfflineCache
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable object that stores a contact request list in the SecureOfflineCache given as receiver.
 */
internal class CmsRepositoryContactRequestsReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SecureOfflineCache::class.java,
    "putContactRequests",
    "putContactRequests(Ljava/util/List;)V",
    0,
), Function1<List<ContactRequestDto>, Unit> {
    override fun invoke(p1: List<ContactRequestDto>) {
        (receiver as SecureOfflineCache).putContactRequests(p1)
    }
}
