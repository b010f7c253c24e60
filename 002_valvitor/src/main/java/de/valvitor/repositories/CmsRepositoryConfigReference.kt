package de.valvitor.repositories

import de.valvitor.data.ConfigResponse
import de.valvitor.data.SecureOfflineCache
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CmsRepositoryConfigReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SecureOfflineCache::class.java,
    "putConfig",
    "putConfig(Lde/valvitor/data/ConfigResponse;)V",
    0,
), Function1<ConfigResponse, Unit> {
    /**
     * Hands the value to putConfig on the bound SecureOfflineCache; the receiver must be one, or
     * the cast throws.
     */
    override fun invoke(p1: ConfigResponse) {
        (receiver as SecureOfflineCache).putConfig(p1)
    }
}
