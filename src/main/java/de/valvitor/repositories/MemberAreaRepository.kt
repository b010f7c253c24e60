/*
 * Wraps the member-area API calls in Result values and turns any unsuccessful HTTP response into a
 * failure with a German message. The four read calls go through fetchEncryptedFallback. It stores
 * each fresh response through SecureOfflineCache and, when loading fails, returns the cached copy
 * instead. The save, delete, import and toggle calls only wrap the request in runCatching and
 * never touch the cache.
 */
package de.valvitor.repositories

import android.util.Log
import de.valvitor.data.ApiService
import de.valvitor.data.AuthMessageResponse
import de.valvitor.data.BirthdaysResponse
import de.valvitor.data.MembersResponse
import de.valvitor.data.NewsResponse
import de.valvitor.data.NewsSaveRequest
import de.valvitor.data.QttrValuesResponse
import de.valvitor.data.SecureOfflineCache
import javax.inject.Inject

class MemberAreaRepository @Inject constructor(
    private val api: ApiService,
    private val cache: SecureOfflineCache,
) {
    /**
     * A non-successful status or a null body makes load throw through error(), so the fetch counts
     * as failed and the cached birthdays are returned if present.
     */
    suspend fun birthdays(): Result<BirthdaysResponse> = fetchEncryptedFallback(
        load = {
            val response = api.birthdays()
            if (!response.isSuccessful) error("Geburtstage konnten nicht geladen werden.")
            response.body() ?: error("Leere Antwort vom Server.")
        },
        save = cache::putBirthdays,
        cached = cache::getBirthdays,
        fallbackMessage = "Geburtstage konnten nicht geladen werden.",
    )

    suspend fun qttrValues(): Result<QttrValuesResponse> = fetchEncryptedFallback(
        load = {
            val response = api.qttrValues()
            if (!response.isSuccessful) error("QTTR-Werte konnten nicht geladen werden.")
            response.body() ?: error("Leere Antwort vom Server.")
        },
        save = cache::putQttrValues,
        // Cached values are accepted for up to one day
        cached = { cache.getQttrValues(24 * 60 * 60 * 1000L) },
        fallbackMessage = "QTTR-Werte konnten nicht geladen werden.",
    )

    suspend fun members(): Result<MembersResponse> = fetchEncryptedFallback(
        load = {
            val response = api.members()
            if (!response.isSuccessful) error("Mitglieder konnten nicht geladen werden.")
            response.body() ?: error("Leere Antwort vom Server.")
        },
        save = cache::putMembers,
        cached = cache::getMembers,
        fallbackMessage = "Mitglieder konnten nicht geladen werden.",
    )

    suspend fun news(): Result<NewsResponse> = fetchEncryptedFallback(
        load = {
            val response = api.memberNews()
            if (!response.isSuccessful) {
                // The error body is read only for logging, and the empty catch keeps a failure
                // while reading or logging it from replacing the error thrown below.
                try {
                    val body = response.errorBody()?.string()
                    // Only the first 500 characters of the error body are logged.
                    Log.w(
                        "MemberAreaRepository",
                        "memberNews failed: code=${response.code()} body=${body?.take(500)}",
                    )
                } catch (e: Exception) {
                }
                error("News konnten nicht geladen werden.")
            }
            response.body() ?: run {
                Log.w("MemberAreaRepository", "memberNews: successful but empty body (null)")
                NewsResponse(false, emptyList())
            }
        },
        save = cache::putNews,
        cached = cache::getNews,
        fallbackMessage = "News konnten nicht geladen werden.",
    )

    /**
     * Only the status is checked, and any response body is ignored.
     */
    suspend fun saveNews(request: NewsSaveRequest): Result<Unit> = runCatching {
        val response = api.saveNews(request)
        if (!response.isSuccessful) error("News konnten nicht gespeichert werden.")
    }

    suspend fun saveMember(request: ApiService.MemberSaveRequest): Result<AuthMessageResponse> = runCatching {
        val response = api.saveMember(request)
        if (!response.isSuccessful) error("Mitglied konnte nicht gespeichert werden.")
        // A missing body still gives a success Result, holding AuthMessageResponse(false, "Leere
        // Antwort").
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun deleteMember(id: String): Result<AuthMessageResponse> = runCatching {
        // The id is sent as a one-entry map under the key "id".
        val response = api.deleteMember(mapOf("id" to id))
        if (!response.isSuccessful) error("Mitglied konnte nicht gelöscht werden.")
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun bulkImport(list: List<Map<String, String>>): Result<ApiService.BulkImportResponse> = runCatching {
        val response = api.bulkImportMembers(ApiService.BulkImportRequest(list))
        if (!response.isSuccessful) error("Bulk-Import fehlgeschlagen")
        // An empty body gives BulkImportResponse(false) inside a success Result.
        response.body() ?: ApiService.BulkImportResponse(false)
    }

    suspend fun toggleMannschaftsspieler(memberId: String): Result<Map<String, Any?>> = runCatching {
        val response = api.toggleMannschaftsspieler(mapOf("memberId" to memberId))
        if (!response.isSuccessful) error("Status konnte nicht umgeschaltet werden.")
        // An empty body gives an empty map, not a failure.
        response.body() ?: emptyMap()
    }

    suspend fun deleteNews(id: String): Result<Unit> = runCatching {
        // Unlike deleteMember, the id is passed to the API as it is, not in a map.
        val response = api.deleteNews(id)
        if (!response.isSuccessful) error("News konnten nicht gelöscht werden.")
    }

    // Loads from the server and stores the result in the cache; on failure falls back to the cached value
    private suspend fun <T> fetchEncryptedFallback(
        load: suspend () -> T,
        save: (T) -> Unit,
        cached: () -> T?,
        fallbackMessage: String,
    ): Result<T> = runCatching {
        // load runs in its own runCatching so that its exception can become the cause of the
        // fallback error.
        val loaded = runCatching { load() }
        // On failure, cached() is asked. If it returns null, an IllegalStateException with
        // fallbackMessage and the load error as cause is thrown, and the outer runCatching turns
        // it into a failure Result. save runs only after a successful load, so a cached fallback
        // is never written back. If save itself throws, the result is a failure even though the
        // load worked.
        loaded.getOrElse { cached() ?: throw IllegalStateException(fallbackMessage, it) }
            .also { value -> if (loaded.isSuccess) save(value) }
    }
}
