package de.valvitor.repositories

import de.valvitor.data.NewsletterListResponse
import de.valvitor.data.SecureOfflineCache
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable object that stores a NewsletterListResponse in the SecureOfflineCache given as receiver
 * on each invoke.
 */
internal class CmsRepositoryNewslettersReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SecureOfflineCache::class.java,
    "putNewsletters",
    "putNewsletters(Lde/valvitor/data/NewsletterListResponse;)V",
    0,
), Function1<NewsletterListResponse, Unit> {
    override fun invoke(p1: NewsletterListResponse) {
        (receiver as SecureOfflineCache).putNewsletters(p1)
    }
}
