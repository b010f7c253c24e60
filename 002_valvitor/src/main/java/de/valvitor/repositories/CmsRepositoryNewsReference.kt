package de.valvitor.repositories

import de.valvitor.data.NewsResponse
import de.valvitor.data.SecureOfflineCache
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable object that stores a NewsResponse in the SecureOfflineCache given as receiver; the cast
 * fails otherwise.
 */
internal class CmsRepositoryNewsReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SecureOfflineCache::class.java,
    "putNews",
    "putNews(Lde/valvitor/data/NewsResponse;)V",
    0,
), Function1<NewsResponse, Unit> {
    override fun invoke(p1: NewsResponse) {
        (receiver as SecureOfflineCache).putNews(p1)
    }
}
