/*
 * Loads gallery images and uses the login status to decide whether the user may upload, then
 * uploads new images and reloads the list on success. load and upload each run in viewModelScope
 * and report through their own flags: loading for fetching, uploading and message for uploading.
 * error is shared, so a fetch failure and an upload failure write to the same flow.
 */
package de.valvitor.ui.screens.gallery

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.repositories.GalleryImage
import de.valvitor.repositories.GalleryRepository
import de.valvitor.repositories.LoginRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GalleryViewModel
@Inject
constructor(
        private val repo: GalleryRepository,
        private val loginRepository: LoginRepository,
) : ViewModel() {
    private val _images = MutableStateFlow<List<GalleryImage>>(emptyList())
    val images: StateFlow<List<GalleryImage>> = _images
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error
    private val _uploading = MutableStateFlow(false)
    val uploading: StateFlow<Boolean> = _uploading
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message
    private val _canUpload = MutableStateFlow(false)
    val canUpload: StateFlow<Boolean> = _canUpload

    // Fetches images, then the login status, one after the other; loading is cleared only after
    // both return, and a failed image fetch keeps the previous list.
    fun load() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            repo.fetchImages()
                    .onSuccess { page -> _images.value = page.images }
                    .onFailure { throwable ->
                        _error.value = throwable.message ?: "Fehler"
                    }
            // Roles are merged from three sources: roles ["mitglied"], user roles ["vorstand"] and
            // role null give {mitglied, vorstand}, so canUpload becomes true. If the status call
            // fails, canUpload keeps its last value.
            loginRepository.status().onSuccess { status ->
                val roles =
                        (status.roles + (status.user?.roles ?: emptyList()) + listOfNotNull(status.role))
                                .toSet()
                _canUpload.value = roles.any { it in setOf("admin", "vorstand") }
            }
            _loading.value = false
        }
    }

    fun upload(uri: Uri, title: String, description: String, isPublic: Boolean) {
        viewModelScope.launch {
            _uploading.value = true
            _error.value = null
            _message.value = null
            repo.uploadImage(uri, title, description, isPublic)
                    .onSuccess {
                        _message.value = "Bild erfolgreich hochgeladen."
                        // load starts its own coroutine, so uploading turns false before the
                        // refreshed list arrives.
                        load()
                    }
                    .onFailure { throwable ->
                        _error.value = throwable.message ?: "Fehler beim Hochladen des Bildes"
                    }
            _uploading.value = false
        }
    }
}
