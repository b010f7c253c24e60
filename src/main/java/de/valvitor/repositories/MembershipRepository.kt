/*
 * Asks the server to generate a membership PDF, downloads it into the app cache and returns a
 * shareable content URI with a message. Every failure becomes a failed Result rather than an
 * exception: HTTP errors, an empty body, a rejected request, a missing download URL or a
 * file-provider error.
 */
package de.valvitor.repositories

import android.content.Context
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import de.valvitor.data.ApiService
import de.valvitor.data.MembershipRequest
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MembershipRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context,
) {
    /**
     * The two API calls run in order, because the download needs the downloadUrl returned by
     * generation.
     */
    suspend fun submit(request: MembershipRequest): Result<MembershipDocument> {
        return runCatching {
            val response = api.generateMembershipPdf(request)
            if (!response.isSuccessful) {
                error("HTTP ${response.code()}")
            }
            val body = response.body() ?: error("Leere Antwort")
            // A successful HTTP status is not enough: the body's success flag can still reject the
            // request, and its message, when present, becomes the failure text.
            if (!body.success) {
                error(body.message ?: "Antrag konnte nicht erstellt werden.")
            }
            val downloadUrl = body.downloadUrl ?: error("PDF-Download fehlt.")
            val documentResponse = api.downloadMembershipPdf(downloadUrl)
            if (!documentResponse.isSuccessful) {
                error("PDF konnte nicht heruntergeladen werden.")
            }
            val outputDir = File(context.cacheDir, "membership").apply { mkdirs() }
            // The file name is fixed, so each submission overwrites the previous PDF in the cache.
            val outputFile = File(outputDir, "beitrittserklaerung.pdf")
            val inputStream = documentResponse.body()?.byteStream() ?: error("Leere PDF-Antwort")
            inputStream.use { input ->
                outputFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            // The authority must match a FileProvider whose paths cover this cache folder;
            // otherwise getUriForFile throws and submit returns a failure.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.files",
                outputFile,
            )
            MembershipDocument(
                message = body.message ?: "Beitrittsformular erfolgreich erstellt.",
                uri = uri.toString(),
            )
        }
    }
}
