/*
 * Reads the gallery from the server API and uploads new images to it. Every public method runs
 * inside runCatching, so exceptions, including non-2xx HTTP codes turned into errors, come back as
 * Result.failure. Listed DTOs are mapped to GalleryImage values whose preview and full-size URLs
 * are built from the configured server base URL. An upload first reads the picked image,
 * downscales it and re-encodes it as a JPEG temp file in the cache directory, then sends it with
 * the trimmed form fields.
 */
package de.valvitor.repositories

import de.valvitor.BuildConfig
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import de.valvitor.data.ApiService
import de.valvitor.data.GalleryImageDto
import de.valvitor.data.GalleryPaginationDto
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class GalleryRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context
) {
    /**
     * Requests one item of page 1 and reports true only if that item is present; a null body
     * counts as false.
     */
    suspend fun hasPublicImages(): Result<Boolean> = runCatching {
        retryOnNetworkFailure {
            val response = api.galerieList(page = 1, perPage = 1)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            response.body()?.images.orEmpty().isNotEmpty()
        }
    }

    /**
     * A null body gives an empty list and a default GalleryPaginationDto rather than a failure.
     */
    suspend fun fetchImages(page: Int = 1, perPage: Int = 60): Result<GalleryPage> = runCatching {
        retryOnNetworkFailure {
            val response = api.galerieList(page = page, perPage = perPage)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            val body = response.body()
            GalleryPage(
                images = body?.images.orEmpty().map { dto -> dto.toGalleryImage() },
                pagination = body?.pagination ?: GalleryPaginationDto()
            )
        }
    }

    /**
     * The upload is not wrapped in retryOnNetworkFailure. A blank title fails through require
     * before the image is read at all.
     */
    suspend fun uploadImage(uri: Uri, title: String, description: String, isPublic: Boolean): Result<Unit> = runCatching {
        val cleanTitle = title.trim()
        require(cleanTitle.isNotBlank()) { "Bitte einen Titel eintragen." }

        val uploadFile = prepareCompressedUploadFile(uri)
        val imagePart = MultipartBody.Part.createFormData(
            "image",
            uploadFile.name,
            uploadFile.asRequestBody("image/jpeg".toMediaType())
        )
        val response = try {
            api.uploadGalleryImage(
                image = imagePart,
                title = cleanTitle.toRequestBody("text/plain".toMediaType()),
                description = description.trim().toRequestBody("text/plain".toMediaType()),
                isPublic = isPublic.toString().toRequestBody("text/plain".toMediaType())
            )
        } finally {
            // The temporary JPEG is deleted as soon as the call ends, before the response's status
            // is checked, and also when the upload call throws.
            uploadFile.delete()
        }
        if (!response.isSuccessful) error("HTTP ${response.code()}")
        // A null body counts as success; a body with success false fails with the server's message
        // or the German fallback text.
        response.body()?.let { body ->
            if (!body.success) error(body.message ?: "Fehler beim Hochladen des Bildes")
        }
    }

    private fun GalleryImageDto.toGalleryImage(): GalleryImage {
        // Trimming the trailing '/' keeps a base URL ending in a slash from producing a double
        // slash before "/api".
        val baseUrl = BuildConfig.SERVER_BASE_URL.trimEnd('/')
        return GalleryImage(
            id = id,
            title = title,
            description = description,
            isPublic = isPublic,
            uploadedAt = uploadedAt,
            // Thumbnail für das Grid
            previewUrl = "$baseUrl/api/media/galerie/$id?preview=true",
            // Vollbild für die Großansicht
            imageUrl = "$baseUrl/api/media/galerie/$id"
        )
    }

    private fun prepareCompressedUploadFile(uri: Uri): File {
        // The whole stream is read into memory before decoding; a null stream from the resolver
        // becomes a failure.
        val bytes = context.contentResolver.openInputStream(uri)?.use { input ->
            input.readBytes()
        } ?: error("Bilddatei konnte nicht gelesen werden.")
        val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: error("Bilddatei konnte nicht verarbeitet werden.")
        val resized = source.scaleInside(maxSize = 2_000)
        val output = File(context.cacheDir, "gallery_upload_${System.currentTimeMillis()}.jpg")
        FileOutputStream(output).use { stream ->
            resized.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        }
        // scaleInside returns the same Bitmap when no scaling is needed, so the resized bitmap is
        // recycled only when it is a separate instance, and the source is recycled once.
        if (resized !== source) resized.recycle()
        source.recycle()
        return output
    }

    private fun Bitmap.scaleInside(maxSize: Int): Bitmap {
        val currentMax = maxOf(width, height)
        // A longest side of exactly maxSize is returned unchanged.
        if (currentMax <= maxSize) return this
        // Scaling keeps the aspect ratio: 4000×3000 gives scale 0.5 and 2000×1500. For 5000×1, the
        // height 1×0.4 truncates to 0, and coerceAtLeast raises it to 1.
        val scale = maxSize.toFloat() / currentMax.toFloat()
        val newWidth = (width * scale).toInt().coerceAtLeast(1)
        val newHeight = (height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }
}
