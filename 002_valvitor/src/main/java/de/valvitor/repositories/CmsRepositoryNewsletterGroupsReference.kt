package de.valvitor.repositories

import de.valvitor.data.NewsletterGroupsResponse
import de.valvitor.data.SecureOfflineCache
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable object that stores a NewsletterGroupsResponse in the SecureOfflineCache given as
 * receiver on each invoke.
 */
internal class CmsRepositoryNewsletterGroupsReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SecureOfflineCache::class.java,
    "putNewsletterGroups",
    "putNewsletterGroups(Lde/valvitor/data/NewsletterGroupsResponse;)V",
    0,
), Function1<NewsletterGroupsResponse, Unit> {
    override fun invoke(p1: NewsletterGroupsResponse) {
        (receiver as SecureOfflineCache).putNewsletterGroups(p1)
    }
}
