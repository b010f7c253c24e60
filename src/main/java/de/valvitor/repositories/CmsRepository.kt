/*
 * Wraps each CMS endpoint of ApiService in a Result and turns unsuccessful HTTP responses into
 * IllegalStateException with a German message. Read calls go through fetchEncryptedFallback, which
 * stores each fresh response in SecureOfflineCache and uses the cached copy only when loading
 * fails. Write calls clear the matching cache section after a successful response. The
 * championship list travels to and from the server as CSV text, written here and read back by the
 * top-level parse functions at the end.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.AuthMessageResponse
import de.valvitor.data.CmsUsersResponse
import de.valvitor.data.ConfigResponse
import de.valvitor.data.ContactRequestDto
import de.valvitor.data.ContactResponse
import de.valvitor.data.NewsResponse
import de.valvitor.data.NewsSaveRequest
import de.valvitor.data.NewsletterCreateRequest
import de.valvitor.data.NewsletterCreateResponse
import de.valvitor.data.NewsletterGroupsResponse
import de.valvitor.data.NewsletterListResponse
import de.valvitor.data.NewsletterSendResponse
import de.valvitor.data.PasswordResetDiagnosticsResponse
import de.valvitor.data.SaveCsvRequest
import de.valvitor.data.SaveCsvResponse
import de.valvitor.data.SecureOfflineCache
import javax.inject.Inject

/**
 * Bündelt die CMS-Zugriffe auf ApiService samt verschlüsseltem Offline-Cache;
 * die CSV-Logik (Vereinsmeisterschaften) liegt an einer zentralen Stelle.
 */
class CmsRepository @Inject constructor(
    private val api: ApiService,
    private val cache: SecureOfflineCache
) {
    private companion object {
        /**
         * Ages are in milliseconds and go to the cache getters as the maximum age: 24 * 60 * 60 *
         * 1000 = 86,400,000 for one day, and the diagnostics limit below is 21,600,000, six hours.
         */
        const val CMS_CACHE_MAX_AGE_MS = 24 * 60 * 60 * 1000L
        const val PASSWORD_RESET_DIAGNOSTICS_MAX_AGE_MS = 6 * 60 * 60 * 1000L
    }

    /**
     * An HTTP error and an empty body both throw inside load, so either one makes the helper use
     * the cached config. The call fails with the fallback message only when no cached value comes
     * back.
     */
    suspend fun config(): Result<ConfigResponse> = runCatching {
        fetchEncryptedFallback(
            load = {
                val response = api.config()
                if (!response.isSuccessful) error("Konfiguration konnte nicht geladen werden.")
                response.body() ?: error("Leere Antwort vom Server.")
            },
            save = cache::putConfig,
            cached = { cache.getConfig(CMS_CACHE_MAX_AGE_MS) },
            fallbackMessage = "Konfiguration konnte nicht geladen werden."
        )
    }

    /**
     * The cache gets the config the server returns, not the submitted one, so a later offline
     * fallback shows what the server accepted. A failed save leaves the cache as it was.
     */
    suspend fun saveConfig(response: ConfigResponse): Result<ConfigResponse> = runCatching {
        val result = api.updateConfig(response)
        if (!result.isSuccessful) error("Konfiguration konnte nicht gespeichert werden.")
        val body = result.body() ?: error("Leere Antwort vom Server.")
        cache.putConfig(body)
        body
    }

    /**
     * Nothing is cached here, so a failure is returned as it is. A null body becomes an empty
     * string, which parses to an empty list.
     */
    suspend fun vereinsmeisterschaften(): Result<List<MeisterschaftResult>> = runCatching {
        val response = api.vereinsmeisterschaften()
        if (!response.isSuccessful) error("Vereinsmeisterschaften konnten nicht geladen werden.")
        parseMeisterschaften(response.body()?.string().orEmpty())
    }

    /**
     * Builds the text that parseMeisterschaften reads back. The header is unquoted, then comes one
     * row per result with every field quoted and inner quotes doubled, e.g. the note Sieg "knapp"
     * is written as "Sieg ""knapp""". The column order must match the indices used in
     * parseMeisterschaften.
     */
    suspend fun saveVereinsmeisterschaften(results: List<MeisterschaftResult>): Result<SaveCsvResponse> = runCatching {
        val header = "Jahr,Kategorie,Platz,Spieler1,Spieler2,Bemerkung,imageFilename1,imageFilename2"
        val lines = listOf(header) + results.map { item ->
            listOf(item.year, item.category, item.rank, item.playerOne, item.playerTwo, item.note, item.imageOne, item.imageTwo)
                .joinToString(",") { "\"${it.replace("\"", "\"\"")}\"" }
        }
        // Rows are joined by newlines, with none after the last row.
        val response = api.saveCsv(SaveCsvRequest(filename = "vereinsmeisterschaften.csv", content = lines.joinToString("\n")))
        if (!response.isSuccessful) error("Vereinsmeisterschaften konnten nicht gespeichert werden.")
        // A successful response with an empty body still ends as Result.success carrying success =
        // false, so callers must check the flag as well as the Result.
        response.body() ?: SaveCsvResponse(success = false, message = "Leere Antwort")
    }

    suspend fun users(): Result<CmsUsersResponse> = runCatching {
        fetchEncryptedFallback(
            load = {
                val response = api.cmsUsers()
                if (!response.isSuccessful) error("Benutzer konnten nicht geladen werden.")
                response.body() ?: error("Leere Antwort vom Server.")
            },
            save = cache::putCmsUsers,
            cached = { cache.getCmsUsers(CMS_CACHE_MAX_AGE_MS) },
            fallbackMessage = "Benutzer konnten nicht geladen werden."
        )
    }

    suspend fun updateUserRoles(id: String, roles: List<String>): Result<AuthMessageResponse> = runCatching {
        val response = api.updateUserRoles(ApiService.UpdateUserRolesRequest(id, roles))
        if (!response.isSuccessful) error("Benutzerrollen konnten nicht aktualisiert werden.")
        // The cache is cleared only after a successful response. Reads always try the server
        // first, so clearing stops a later offline fallback from showing the user list as it was
        // before the change. The other mutations below clear their own section for the same
        // reason.
        cache.clearCmsUsersCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun updateUserActive(id: String, active: Boolean): Result<AuthMessageResponse> = runCatching {
        val response = api.updateUserActive(ApiService.UpdateUserActiveRequest(id, active))
        if (!response.isSuccessful) error("Benutzerstatus konnte nicht aktualisiert werden.")
        cache.clearCmsUsersCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun resendInvite(id: String): Result<AuthMessageResponse> = runCatching {
        val response = api.resendInvite(id)
        if (!response.isSuccessful) error("Einladung konnte nicht erneut gesendet werden.")
        cache.clearCmsUsersCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    /**
     * Unlike the other reads, a null body here becomes an empty list. That list is cached and
     * returned as a success instead of triggering the fallback.
     */
    suspend fun contactRequests(): Result<List<ContactRequestDto>> = runCatching {
        fetchEncryptedFallback(
            load = {
                val response = api.contactRequests()
                if (!response.isSuccessful) error("Kontaktanfragen konnten nicht geladen werden.")
                response.body().orEmpty()
            },
            save = cache::putContactRequests,
            cached = { cache.getContactRequests(CMS_CACHE_MAX_AGE_MS) },
            fallbackMessage = "Kontaktanfragen konnten nicht geladen werden."
        )
    }

    suspend fun replyToContactRequest(id: String, message: String): Result<ContactResponse> = runCatching {
        val response = api.replyToContactRequest(id, ApiService.ContactReplyRequest(message))
        if (!response.isSuccessful) error("Antwort konnte nicht gesendet werden.")
        cache.clearContactRequestsCache()
        response.body() ?: ContactResponse(ok = false)
    }

    suspend fun toggleContactRequestStatus(id: String): Result<ContactResponse> = runCatching {
        val response = api.toggleContactRequestStatus(id)
        if (!response.isSuccessful) error("Status konnte nicht geändert werden.")
        cache.clearContactRequestsCache()
        response.body() ?: ContactResponse(ok = false)
    }

    suspend fun newsletters(): Result<NewsletterListResponse> = runCatching {
        fetchEncryptedFallback(
            load = {
                val response = api.newsletters()
                if (!response.isSuccessful) error("Newsletter konnten nicht geladen werden.")
                response.body() ?: error("Leere Antwort vom Server.")
            },
            save = cache::putNewsletters,
            cached = { cache.getNewsletters(CMS_CACHE_MAX_AGE_MS) },
            fallbackMessage = "Newsletter konnten nicht geladen werden."
        )
    }

    suspend fun newsletterGroups(): Result<NewsletterGroupsResponse> = runCatching {
        fetchEncryptedFallback(
            load = {
                val response = api.newsletterGroups()
                if (!response.isSuccessful) error("Newsletter-Gruppen konnten nicht geladen werden.")
                response.body() ?: error("Leere Antwort vom Server.")
            },
            save = cache::putNewsletterGroups,
            cached = { cache.getNewsletterGroups(CMS_CACHE_MAX_AGE_MS) },
            fallbackMessage = "Newsletter-Gruppen konnten nicht geladen werden."
        )
    }

    suspend fun passwordResetDiagnostics(email: String? = null, failedOnly: Boolean = true): Result<PasswordResetDiagnosticsResponse> = runCatching {
        // A blank or whitespace-only email counts as no filter and is sent to the server as null.
        val normalizedEmail = email?.trim().orEmpty()
        // Only the default view (no email filter, failedOnly = true) is read from or written to
        // the cache, so a filtered result never overwrites it. For example, email = "  " with
        // failedOnly = true uses the cache. failedOnly = false skips it and fails outright when
        // loading fails.
        val shouldCache = normalizedEmail.isBlank() && failedOnly
        fetchEncryptedFallback(
            load = {
                val response = api.passwordResetDiagnostics(
                    email = normalizedEmail.ifBlank { null },
                    failedOnly = failedOnly
                )
                if (!response.isSuccessful) error("Passwort-Reset-Diagnose konnte nicht geladen werden.")
                response.body() ?: error("Leere Antwort vom Server.")
            },
            save = { value -> if (shouldCache) cache.putPasswordResetDiagnostics(value) },
            cached = { if (shouldCache) cache.getPasswordResetDiagnostics(PASSWORD_RESET_DIAGNOSTICS_MAX_AGE_MS) else null },
            fallbackMessage = "Passwort-Reset-Diagnose konnte nicht geladen werden."
        )
    }

    /**
     * A null body becomes an empty NewsResponse, which is cached and returned like real data
     * instead of falling back.
     */
    suspend fun news(): Result<NewsResponse> = runCatching {
        fetchEncryptedFallback(
            load = {
                val response = api.memberNews()
                if (!response.isSuccessful) error("News konnten nicht geladen werden.")
                response.body() ?: NewsResponse()
            },
            save = cache::putNews,
            cached = { cache.getNews(CMS_CACHE_MAX_AGE_MS) },
            fallbackMessage = "News konnten nicht geladen werden."
        )
    }

    suspend fun saveNews(request: NewsSaveRequest): Result<AuthMessageResponse> = runCatching {
        val response = api.saveNews(request)
        if (!response.isSuccessful) error("News konnten nicht gespeichert werden.")
        cache.clearCmsNewsCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    /**
     * Creating, updating, sending and deleting newsletters all clear the newsletter cache. Group
     * changes below clear only the group cache.
     */
    suspend fun createNewsletter(request: NewsletterCreateRequest): Result<NewsletterCreateResponse> = runCatching {
        val response = api.createNewsletter(request)
        if (!response.isSuccessful) error("Newsletter konnte nicht erstellt werden.")
        cache.clearNewslettersCache()
        response.body() ?: NewsletterCreateResponse(false, "Leere Antwort")
    }

    suspend fun updateNewsletter(id: String, patch: Map<String, Any>): Result<NewsletterCreateResponse> = runCatching {
        val response = api.updateNewsletter(id, patch)
        if (!response.isSuccessful) error("Newsletter konnte nicht aktualisiert werden.")
        cache.clearNewslettersCache()
        response.body() ?: NewsletterCreateResponse(false, "Leere Antwort")
    }

    suspend fun sendNewsletter(id: String): Result<NewsletterSendResponse> = runCatching {
        val response = api.sendNewsletter(id)
        if (!response.isSuccessful) error("Newsletter konnte nicht versendet werden.")
        cache.clearNewslettersCache()
        response.body() ?: NewsletterSendResponse(false, "Leere Antwort")
    }

    suspend fun deleteNewsletter(id: String): Result<AuthMessageResponse> = runCatching {
        val response = api.deleteNewsletter(id)
        if (!response.isSuccessful) error("Newsletter konnte nicht gelöscht werden.")
        cache.clearNewslettersCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun createNewsletterGroup(payload: Map<String, @JvmSuppressWildcards Any>): Result<AuthMessageResponse> = runCatching {
        val response = api.createNewsletterGroup(payload)
        if (!response.isSuccessful) error("Gruppe konnte nicht erstellt werden.")
        cache.clearNewsletterGroupsCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun updateNewsletterGroup(id: String, patch: Map<String, Any>): Result<AuthMessageResponse> = runCatching {
        val response = api.updateNewsletterGroup(id, patch)
        if (!response.isSuccessful) error("Gruppe konnte nicht aktualisiert werden.")
        cache.clearNewsletterGroupsCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun deleteNewsletterGroup(id: String): Result<AuthMessageResponse> = runCatching {
        val response = api.deleteNewsletterGroup(id)
        if (!response.isSuccessful) error("Gruppe konnte nicht gelöscht werden.")
        cache.clearNewsletterGroupsCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    suspend fun deleteNews(id: String): Result<AuthMessageResponse> = runCatching {
        val response = api.deleteNews(id)
        if (!response.isSuccessful) error("News konnten nicht gelöscht werden.")
        cache.clearCmsNewsCache()
        response.body() ?: AuthMessageResponse(false, "Leere Antwort")
    }

    // Lädt online und legt das Ergebnis im Cache ab; schlägt das Laden fehl, wird der Cache-Wert genutzt.
    private suspend fun <T> fetchEncryptedFallback(
        load: suspend () -> T,
        save: (T) -> Unit,
        cached: () -> T?,
        fallbackMessage: String
    ): T {
        // Exceptions from load are captured here, including the IllegalStateException that error()
        // throws for HTTP failures. save runs only on success. An exception thrown by save is not
        // caught here and goes on to the caller's runCatching.
        var result = runCatching { load() }
            .onSuccess(save)
        val failure = result.exceptionOrNull()
        if (failure != null) {
            // When there is no cached value, the original failure becomes the cause of the new
            // exception, and its message is the one callers show.
            val cachedValue = cached() ?: throw IllegalStateException(fallbackMessage, failure)
            result = Result.success(cachedValue)
        }
        // At this point result is always a success, so getOrThrow only unwraps it.
        return result.getOrThrow()
    }
}

/**
 * Rows are split on line breaks before any quote handling, so each record must fit on one line.
 * Blank lines are dropped, and an empty string gives an empty list.
 */
internal fun parseCsv(csv: String): List<List<String>> {
    return csv.lineSequence()
        .filter { it.isNotBlank() }
        .map { parseCsvLine(it) }
        .toList()
}
/**
 * Walks the line once and tracks whether it is inside quotes. Quote characters switch that state
 * and are not kept, and commas split fields only outside quotes. Trace for "a ""b""", c: each
 * doubled quote adds one quote, the last quote closes, and the comma splits, giving a "b" and c.
 */
internal fun parseCsvLine(line: String): List<String> {
    val result = mutableListOf<String>()
    val current = StringBuilder()
    var inQuotes = false
    var index = 0
    while (index < line.length) {
        val char = line[index]
        when (char) {
            '"' -> {
                // a doubled quote inside a quoted field is an escaped quote
                if (inQuotes && index + 1 < line.length && line[index + 1] == '"') {
                    current.append('"')
                    index++
                } else {
                    // A quote may open or close anywhere in a field, not only at its start, and
                    // the text on both sides joins into one field.
                    inQuotes = !inQuotes
                }
            }
            ',' -> {
                if (inQuotes) {
                    current.append(char)
                } else {
                    // Trimming also removes spaces that were inside quotes, so " x " yields x.
                    result.add(current.toString().trim())
                    current.setLength(0)
                }
            }
            else -> current.append(char)
        }
        index++
    }
    // The last field is added after the loop, so every line yields at least one field and a
    // trailing comma yields a trailing empty field.
    result.add(current.toString().trim())
    return result
}

/**
 * The championship rows of the CSV that saveVereinsmeisterschaften writes; the public page reads
 * the same file. The first row is treated as the header and skipped. Rows with fewer than six
 * fields are silently dropped, and columns seven and eight are optional and default to "".
 */
internal fun parseMeisterschaften(csv: String): List<MeisterschaftResult> =
    parseCsv(csv).drop(1).mapNotNull { row ->
        if (row.size < 6) null
        else MeisterschaftResult(
            year = row[0],
            category = row[1],
            rank = row[2],
            playerOne = row[3],
            playerTwo = row[4],
            note = row[5],
            imageOne = row.getOrElse(6) { "" },
            imageTwo = row.getOrElse(7) { "" }
        )
    }
