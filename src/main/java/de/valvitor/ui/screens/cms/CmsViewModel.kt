/*
 * Drives the admin content screen by keeping one CmsUiState in a StateFlow, which every method
 * replaces with a modified copy. Construction starts a full load, which fetches eight datasets at
 * the same time and merges their results and error texts in one update. A connectivity watcher
 * repeats that load when the device comes back online. Each edit method sets saving, clears the
 * previous message and error, and calls one repository operation. On success it fetches only the
 * affected list again, or takes the returned value, and then writes a status text. Calls are not
 * queued: each runs in its own coroutine in viewModelScope, and each builds its copy from whatever
 * state is current when it writes.
 */
package de.valvitor.ui.screens.cms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.NewsSaveRequest
import de.valvitor.data.NewsletterCreateRequest
import de.valvitor.repositories.CmsRepository
import de.valvitor.repositories.MeisterschaftResult
import de.valvitor.ui.util.ErrorMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hilt builds this with the repository that makes every CMS call and the connectivity monitor
 * whose online flow triggers automatic reloads.
 */
@HiltViewModel
class CmsViewModel @Inject constructor(
    private val repository: CmsRepository,
    private val connectivityMonitor: de.valvitor.data.ConnectivityMonitor
) : ViewModel() {
    /**
     * Every write replaces the whole value with a copy, so any field a method does not name keeps
     * its previous value.
     */
    private val _state = MutableStateFlow(CmsUiState())
    /**
     * Read-only view for the UI; it emits each new copy written to _state.
     */
    val state: StateFlow<CmsUiState> = _state
    init {
        // The first load starts here, before the connectivity collector, so the screen fills
        // without waiting for a network change.
        load()
        viewModelScope.launch {
            // Reload once connectivity returns after being offline
            var wasOnline: Boolean? = null
            // wasOnline starts as null, so the first emission only records the status. A reload
            // happens only on a change from false to true. For example, the emissions true, false,
            // true cause one reload, at the third value. The collection lasts as long as
            // viewModelScope.
            connectivityMonitor.online.collect { online ->
                if (wasOnline == false && online) {
                    load()
                }
                wasOnline = online
            }
        }
    }
    /**
     * Refreshes every section at once and is called again by the connectivity watcher. The loading
     * flag stays true until all eight requests finish, because the single final write waits for
     * every await.
     */
    fun load() {
        viewModelScope.launch {
            // Only error is cleared here, so a message left by an earlier save stays visible
            // during and after the reload.
            _state.value = _state.value.copy(loading = true, error = null)
            // Parallelize CMS requests
            val configDeferred = async { repository.config() }
            // The requests run as sibling coroutines inside this launch, so they overlap and the
            // total wait is set by the slowest one.
            val usersDeferred = async { repository.users() }
            val contactDeferred = async { repository.contactRequests() }
            val newslettersDeferred = async { repository.newsletters() }
            val newsletterGroupsDeferred = async { repository.newsletterGroups() }
            val newsDeferred = async { repository.news() }
            // The search term and the filter are read from state when this block runs. A reload
            // therefore repeats the last search stored by loadPasswordResetDiagnostics instead of
            // listing every attempt.
            val passwordResetDiagnosticsDeferred = async {
                // The diagnostics keep the filter the user searched with; a blank term means none.
                repository.passwordResetDiagnostics(
                    _state.value.passwordResetSearchTerm.takeIf { it.isNotBlank() },
                    _state.value.passwordResetFailedOnly
                )
            }
            val meisterschaftenDeferred = async { repository.vereinsmeisterschaften() }
            // Awaiting in a fixed order does not change the timing, because all requests were
            // already started above. Each outcome is carried in its Result and inspected below.
            val configRes = configDeferred.await()
            val usersRes = usersDeferred.await()
            val contactRes = contactDeferred.await()
            val newslettersRes = newslettersDeferred.await()
            val newsletterGroupsRes = newsletterGroupsDeferred.await()
            val newsRes = newsDeferred.await()
            val passwordResetDiagnosticsRes = passwordResetDiagnosticsDeferred.await()
            // After this last await all eight results are ready. The error list below keeps, in
            // request order, one text for each failed request whose ErrorMapper text is non-null.
            val meisterschaftenRes = meisterschaftenDeferred.await()
            // Collect errors if any
            val errors = listOfNotNull(
                ErrorMapper.mapError(configRes.exceptionOrNull()),
                ErrorMapper.mapError(usersRes.exceptionOrNull()),
                ErrorMapper.mapError(contactRes.exceptionOrNull()),
                ErrorMapper.mapError(newslettersRes.exceptionOrNull()),
                ErrorMapper.mapError(newsletterGroupsRes.exceptionOrNull()),
                ErrorMapper.mapError(newsRes.exceptionOrNull()),
                ErrorMapper.mapError(passwordResetDiagnosticsRes.exceptionOrNull()),
                ErrorMapper.mapError(meisterschaftenRes.exceptionOrNull())
            )
            // Sort users: inactive first
            val users = (usersRes.getOrNull()?.users ?: emptyList())
            // Inactive users come first in server order, then the active ones by name. For
            // example, [C(active), B(inactive), A(active)] becomes [B, A, C].
            val inactiveUsers = users.filter { !it.active }
            // CmsViewModelUserNameComparator orders only the active group. filter keeps the server
            // order for the inactive group.
            val activeUsers = users.filter { it.active }.sortedWith(CmsViewModelUserNameComparator())
            // This feeds the single write below. There the error texts are joined with "; ", so
            // two failures read "A; B". Each failed section falls back to null or an empty list,
            // while the successful ones still fill in. A retention that is missing, zero or
            // negative becomes 72: for example 0 shows 72 and 48 stays 48.
            val sortedUsers = inactiveUsers + activeUsers
            // Copies the current state, so message, saving and any field not listed here survive
            // a reload.
            _state.value = _state.value.copy(
                loading = false,
                error = if (errors.isNotEmpty()) errors.joinToString("; ") else null,
                config = configRes.getOrNull(),
                users = sortedUsers,
                contactRequests = contactRes.getOrNull() ?: emptyList(),
                newsletters = newslettersRes.getOrNull()?.newsletters ?: emptyList(),
                newsletterGroups = newsletterGroupsRes.getOrNull()?.groups ?: emptyList(),
                passwordResetAttempts = passwordResetDiagnosticsRes.getOrNull()?.attempts ?: emptyList(),
                passwordResetMatchingUsers = passwordResetDiagnosticsRes.getOrNull()?.matchingUsers ?: emptyList(),
                passwordResetRetentionHours = passwordResetDiagnosticsRes.getOrNull()?.retentionHours?.takeIf { it > 0 } ?: 72,
                news = newsRes.getOrNull()?.news ?: emptyList(),
                meisterschaften = meisterschaftenRes.getOrNull() ?: emptyList()
            )
        }
    }
    /**
     * Runs one diagnostics search apart from the full load. It stores the trimmed term and the
     * flag first, so later calls to load repeat this search.
     */
    fun loadPasswordResetDiagnostics(email: String, failedOnly: Boolean) {
        viewModelScope.launch {
            // This shares the loading flag with load. Both set it to false when they finish, so
            // the first to finish clears it even if the other is still running.
            _state.value = _state.value.copy(loading = true, passwordResetSearchTerm = email.trim(), passwordResetFailedOnly = failedOnly, error = null)
            // A blank or whitespace-only email is sent as null. For example "  " trims to an empty
            // string and means no filter.
            val result = repository.passwordResetDiagnostics(email.trim().takeIf { it.isNotBlank() }, failedOnly)
            // On success, the server's searchedEmail replaces the stored term when present, and a
            // retention below 1 falls back to 72 as in load. On failure, both lists are emptied
            // while the term and the flag keep the values set above.
            result.onSuccess { response ->
                _state.value = _state.value.copy(
                    loading = false,
                    passwordResetAttempts = response.attempts,
                    passwordResetMatchingUsers = response.matchingUsers,
                    passwordResetRetentionHours = response.retentionHours.takeIf { it > 0 } ?: 72,
                    passwordResetSearchTerm = response.searchedEmail ?: _state.value.passwordResetSearchTerm
                )
            }.onFailure { e ->
                _state.value = _state.value.copy(
                    loading = false,
                    passwordResetAttempts = emptyList(),
                    passwordResetMatchingUsers = emptyList(),
                    error = ErrorMapper.mapError(e) ?: "Passwort-Reset-Diagnose konnte nicht geladen werden."
                )
            }
        }
    }
    /**
     * Saves the whole result list. On success it stores the submitted list itself as
     * meisterschaften without fetching it again, so the screen shows exactly what was sent.
     */
    fun saveVereinsmeisterschaften(results: List<MeisterschaftResult>) {
        viewModelScope.launch {
            // This is the opening step of every edit method below: saving is switched on and the
            // old error and message are cleared, so only this call's outcome is shown.
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.saveVereinsmeisterschaften(results)
                .onSuccess { response ->
                    _state.value = _state.value.copy(saving = false, message = response.message ?: "Vereinsmeisterschaften gespeichert.", meisterschaften = results)
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Vereinsmeisterschaften konnten nicht gespeichert werden."
                    )
                }
        }
    }
    /**
     * Unlike the news and newsletter methods, the config returned by the server replaces the local
     * one, so no second request is made.
     */
    fun saveConfig(config: de.valvitor.data.ConfigResponse) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.saveConfig(config)
                .onSuccess { updated ->
                    _state.value = _state.value.copy(saving = false, message = "Inhalt gespeichert.", config = updated)
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Inhalt konnte nicht gespeichert werden."
                    )
                }
        }
    }
    /**
     * Saves one news entry, then fetches the full news list again so the stored list matches the
     * server. The status text prefers the server's message.
     */
    fun saveNews(request: NewsSaveRequest) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.saveNews(request)
                .onSuccess { updated ->
                    val newsRes = repository.news()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = updated.message ?: "Nachricht gespeichert.",
                        news = newsRes.getOrNull()?.news ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "News konnten nicht gespeichert werden."
                    )
                }
        }
    }
    // Bulk-Operationen für News
    fun bulkSetPublic(ids: List<String>, makePublic: Boolean) {
        // Changes only isPublic for each selected entry and resends its other fields from the
        // loaded copy. The saves run one after another, not in parallel.
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            // Jeder Eintrag wird einzeln gespeichert
            var failed = 0
            // An id missing from the loaded news list sends no request and is not counted as
            // failed, yet ids.size below still includes it.
            ids.forEach { id ->
                val news = _state.value.news.find { it.id == id }
                if (news != null) {
                    // Each failed save is counted; the status below names them instead of
                    // reporting completion.
                    repository.saveNews(
                        de.valvitor.data.NewsSaveRequest(
                            id = news.id,
                            title = news.title,
                            content = news.content,
                            isPublic = makePublic,
                            isHidden = news.isHidden,
                            expiresAt = news.expiresAt
                        )
                    ).onFailure { failed++ }
                }
            }
            // The list is refreshed once after the loop. With 5 ids and 2 failed saves, the error
            // reads "2 von 5 News konnten nicht gespeichert werden." and the message stays null.
            // With zero failures, the error is cleared and the message is set.
            val newsRes = repository.news()
            _state.value = _state.value.copy(
                saving = false,
                message = if (failed == 0) "Bulk-Update abgeschlossen." else null,
                error = if (failed > 0) "$failed von ${ids.size} News konnten nicht gespeichert werden." else null,
                news = newsRes.getOrNull()?.news ?: emptyList()
            )
        }
    }
    /**
     * Works like bulkSetPublic but for isHidden: the stored isPublic is resent unchanged, missing
     * ids are skipped, and failures are counted the same way.
     */
    fun bulkSetHidden(ids: List<String>, makeHidden: Boolean) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            var failed = 0
            ids.forEach { id ->
                val news = _state.value.news.find { it.id == id }
                if (news != null) {
                    repository.saveNews(
                        de.valvitor.data.NewsSaveRequest(
                            id = news.id,
                            title = news.title,
                            content = news.content,
                            isPublic = news.isPublic,
                            isHidden = makeHidden,
                            expiresAt = news.expiresAt
                        )
                    ).onFailure { failed++ }
                }
            }
            // Refresh and status work as in bulkSetPublic. For example, 3 ids with no failure give
            // the message "Bulk-Update abgeschlossen." and no error.
            val newsRes = repository.news()
            _state.value = _state.value.copy(
                saving = false,
                message = if (failed == 0) "Bulk-Update abgeschlossen." else null,
                error = if (failed > 0) "$failed von ${ids.size} News konnten nicht gespeichert werden." else null,
                news = newsRes.getOrNull()?.news ?: emptyList()
            )
        }
    }
    /**
     * Deletes one by one and counts the failures, and unlike the other bulk actions it does not
     * require the id to be in the loaded list. The list is refreshed once at the end.
     */
    fun bulkDelete(ids: List<String>) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            var failed = 0
            // With 4 ids and 1 failed delete, the error reads "1 von 4 News konnten nicht gelöscht
            // werden." and no success message is set.
            ids.forEach { id ->
                repository.deleteNews(id).onFailure { failed++ }
            }
            val newsRes = repository.news()
            _state.value = _state.value.copy(
                saving = false,
                message = if (failed == 0) "Bulk-Löschung abgeschlossen." else null,
                error = if (failed > 0) "$failed von ${ids.size} News konnten nicht gelöscht werden." else null,
                news = newsRes.getOrNull()?.news ?: emptyList()
            )
        }
    }
    /**
     * Deletes one entry. The refresh runs only after a successful delete, so on failure the
     * current list stays as it is.
     */
    fun deleteNews(id: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.deleteNews(id)
                .onSuccess { response ->
                    val newsRes = repository.news()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Nachricht gelöscht.",
                        news = newsRes.getOrNull()?.news ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "News konnten nicht gelöscht werden."
                    )
                }
        }
    }
    /**
     * The newsletter methods share one shape. After the repository call succeeds, the newsletter
     * list is fetched again and replaces the stored one, or becomes empty if that fetch fails. On
     * failure the list is left unchanged.
     */
    fun saveNewsletter(request: NewsletterCreateRequest) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.createNewsletter(request)
                .onSuccess { response ->
                    val refreshed = repository.newsletters()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Newsletter gespeichert",
                        newsletters = refreshed.getOrNull()?.newsletters ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Newsletter konnte nicht gespeichert werden."
                    )
                }
        }
    }
    /**
     * patch is passed through as given; its keys and values are not checked here.
     */
    fun updateNewsletter(id: String, patch: Map<String, Any>) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.updateNewsletter(id, patch)
                .onSuccess { response ->
                    val refreshed = repository.newsletters()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Newsletter aktualisiert",
                        newsletters = refreshed.getOrNull()?.newsletters ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Newsletter konnte nicht aktualisiert werden."
                    )
                }
        }
    }
    /**
     * Sending also refreshes the list, so whatever the server now reports for the newsletter
     * appears without a full load.
     */
    fun sendNewsletter(id: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.sendNewsletter(id)
                .onSuccess { response ->
                    val refreshed = repository.newsletters()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Newsletter versendet",
                        newsletters = refreshed.getOrNull()?.newsletters ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Newsletter konnte nicht versendet werden."
                    )
                }
        }
    }
    /**
     * Same flow as sendNewsletter, with the delete call and its own fallback texts.
     */
    fun deleteNewsletter(id: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.deleteNewsletter(id)
                .onSuccess { response ->
                    val refreshed = repository.newsletters()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Newsletter gelöscht",
                        newsletters = refreshed.getOrNull()?.newsletters ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Newsletter konnte nicht gelöscht werden."
                    )
                }
        }
    }
    /**
     * The group methods follow the newsletter pattern but refresh newsletterGroups from the groups
     * field of the response.
     */
    fun createNewsletterGroup(payload: Map<String, Any>) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.createNewsletterGroup(payload)
                .onSuccess { response ->
                    val refreshed = repository.newsletterGroups()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Gruppe erstellt",
                        newsletterGroups = refreshed.getOrNull()?.groups ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Gruppe konnte nicht erstellt werden."
                    )
                }
        }
    }
    /**
     * patch goes to the repository unchanged, as in updateNewsletter.
     */
    fun updateNewsletterGroup(id: String, patch: Map<String, Any>) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.updateNewsletterGroup(id, patch)
                .onSuccess { response ->
                    val refreshed = repository.newsletterGroups()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Gruppe aktualisiert",
                        newsletterGroups = refreshed.getOrNull()?.groups ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Gruppe konnte nicht aktualisiert werden."
                    )
                }
        }
    }
    /**
     * Only the group list is refreshed, so the newsletters keep their earlier state until the next
     * full load.
     */
    fun deleteNewsletterGroup(id: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.deleteNewsletterGroup(id)
                .onSuccess { response ->
                    val refreshed = repository.newsletterGroups()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Gruppe gelöscht",
                        newsletterGroups = refreshed.getOrNull()?.groups ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Gruppe konnte nicht gelöscht werden."
                    )
                }
        }
    }
    /**
     * After a role change, the user list is fetched again and stored in server order, without the
     * inactive-first grouping that load applies. The grouping returns on the next load.
     */
    fun updateUserRoles(id: String, roles: List<String>) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.updateUserRoles(id, roles)
                .onSuccess { response ->
                    val usersRes = repository.users()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Rollen aktualisiert.",
                        users = usersRes.getOrNull()?.users ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Rollen konnten nicht aktualisiert werden."
                    )
                }
        }
    }
    /**
     * Refreshes the users as updateUserRoles does. Without a server message, the text follows the
     * requested value: true gives "Benutzer aktiviert." and false gives "Benutzer deaktiviert.".
     */
    fun setUserActive(id: String, active: Boolean) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.updateUserActive(id, active)
                .onSuccess { response ->
                    val usersRes = repository.users()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: if (active) "Benutzer aktiviert." else "Benutzer deaktiviert.",
                        users = usersRes.getOrNull()?.users ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Benutzerstatus konnte nicht geändert werden."
                    )
                }
        }
    }
    /**
     * Only the status text changes, because no list is fetched again after a resend.
     */
    fun resendInvite(id: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.resendInvite(id)
                .onSuccess { response ->
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Einladung erneut gesendet."
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Einladung konnte nicht gesendet werden."
                    )
                }
        }
    }
    /**
     * Sends a reply, then fetches the contact requests again. That result is the list itself, not
     * a wrapper object as with users or news.
     */
    fun replyToContactRequest(id: String, message: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.replyToContactRequest(id, message)
                .onSuccess { response ->
                    val refreshed = repository.contactRequests()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Antwort gesendet.",
                        contactRequests = refreshed.getOrNull() ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Antwort konnte nicht gesendet werden."
                    )
                }
        }
    }
    /**
     * Takes no target status, so the repository call decides the new state. The refreshed list
     * shows the outcome.
     */
    fun toggleContactRequestStatus(id: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            repository.toggleContactRequestStatus(id)
                .onSuccess { response ->
                    val refreshed = repository.contactRequests()
                    _state.value = _state.value.copy(
                        saving = false,
                        message = response.message ?: "Status aktualisiert.",
                        contactRequests = refreshed.getOrNull() ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        saving = false,
                        error = ErrorMapper.mapError(e) ?: "Status konnte nicht geändert werden."
                    )
                }
        }
    }
}
