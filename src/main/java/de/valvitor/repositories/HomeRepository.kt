/*
 * Loads the home screen data from five API endpoints in a fixed order (dates, match schedule,
 * news, config sections, hero images) and can also load the schedule for one given season. In
 * fetchHomeData each endpoint call sits in its own runCatching, so a failure is sent to Sentry
 * through captureLoadIssue and becomes an empty list or null, while the remaining endpoints still
 * load. The diagnostics list lives inside one fetchHomeData call and is shared by all five steps,
 * and buildDiagnostic appends one text block per failed endpoint. The hero image URL is picked at
 * random by pickRandomHeroImage and made absolute against the server base URL by toAbsoluteUrl.
 */
package de.valvitor.repositories

import de.valvitor.BuildConfig
import de.valvitor.data.ApiService
import de.valvitor.data.HeroImageVariantDto
import de.valvitor.data.SpielplanResponse
import io.sentry.Sentry
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * The only field is the injected api, and per-call data such as diagnostics is created inside each
 * fetchHomeData call, so one shared instance keeps no state between calls.
 */
@Singleton
class HomeRepository @Inject constructor(
    private val api: ApiService,
) {
    /**
     * Lädt Startseiten-Daten; einzelne Endpoint-Fehler werden als Debug-Text gesammelt,
     * statt die gesamte Home-Ansicht zu blockieren.
     */
    suspend fun fetchHomeData(): Result<HomeData> = runCatching {
        // Filled from two places: the non-success branch inside each retry block, and the
        // onFailure handler that follows it.
        val diagnostics = mutableListOf<String>()
        val termine = runCatching {
            retryOnNetworkFailure {
                val response = api.termine()
                // The entry is written here, before the throw, because only this branch has the
                // HTTP code and error body; the onFailure handler only receives the exception.
                if (!response.isSuccessful) {
                    diagnostics += buildDiagnostic(
                        endpoint = "GET /api/termine",
                        requestPayload = "none",
                        httpCode = response.code(),
                        responseBody = response.errorBody()?.string().orEmpty(),
                        throwable = null,
                    )
                    // Throwing sends control to onFailure below, which finds the entry for this
                    // endpoint already present and does not add a second one.
                    throw IllegalStateException("Termine konnten nicht geladen werden (HTTP ${response.code()}).")
                }
                // A successful response with a null body gives an empty list and no diagnostic.
                response.body()?.termine.orEmpty()
            }
        }.onFailure {
            captureLoadIssue(operation = "fetchHomeData.termine", error = it)
            // Matching on the endpoint string means HTTP errors keep their detailed entry, while
            // exceptions without an HTTP response get an entry carrying the exception class and
            // message.
            if (diagnostics.none { entry -> entry.contains("GET /api/termine") }) {
                diagnostics += buildDiagnostic(
                    endpoint = "GET /api/termine",
                    requestPayload = "none",
                    httpCode = null,
                    responseBody = null,
                    throwable = it,
                )
            }
        }.getOrDefault(emptyList())

        val spielplanResponse = runCatching {
            retryOnNetworkFailure {
                val response = api.spielplan()
                if (!response.isSuccessful) {
                    diagnostics += buildDiagnostic(
                        endpoint = "GET /api/spielplan",
                        requestPayload = "none",
                        httpCode = response.code(),
                        responseBody = response.errorBody()?.string().orEmpty(),
                        throwable = null,
                    )
                    throw IllegalStateException("Spielplan konnte nicht geladen werden (HTTP ${response.code()}).")
                }
                // A null body is not treated as an error here; it shows up later as an empty
                // schedule, no seasons and a null selected season.
                response.body()
            }
        }.onFailure {
            captureLoadIssue(operation = "fetchHomeData.spielplan", error = it)
            if (diagnostics.none { entry -> entry.contains("GET /api/spielplan") }) {
                diagnostics += buildDiagnostic(
                    endpoint = "GET /api/spielplan",
                    requestPayload = "none",
                    httpCode = null,
                    responseBody = null,
                    throwable = it,
                )
            }
        }.getOrNull()
        // Schedule entries, season list and selected season all come from this one response, so a
        // single spielplan failure empties all three.
        val spielplan = spielplanResponse?.data.orEmpty()

        val news = runCatching {
            retryOnNetworkFailure {
                val response = api.publicNews()
                if (!response.isSuccessful) {
                    diagnostics += buildDiagnostic(
                        endpoint = "GET /api/news-public",
                        requestPayload = "none",
                        httpCode = response.code(),
                        responseBody = response.errorBody()?.string().orEmpty(),
                        throwable = null,
                    )
                    throw IllegalStateException("News konnten nicht geladen werden (HTTP ${response.code()}).")
                }
                response.body()?.news.orEmpty()
            }
        }.onFailure {
            captureLoadIssue(operation = "fetchHomeData.news", error = it)
            if (diagnostics.none { entry -> entry.contains("GET /api/news-public") }) {
                diagnostics += buildDiagnostic(
                    endpoint = "GET /api/news-public",
                    requestPayload = "none",
                    httpCode = null,
                    responseBody = null,
                    throwable = it,
                )
            }
        }.getOrDefault(emptyList())

        val sections = runCatching {
            retryOnNetworkFailure {
                val response = api.config()
                if (!response.isSuccessful) {
                    diagnostics += buildDiagnostic(
                        endpoint = "GET /api/config",
                        requestPayload = "none",
                        httpCode = response.code(),
                        responseBody = response.errorBody()?.string().orEmpty(),
                        throwable = null,
                    )
                    throw IllegalStateException("Konfiguration konnte nicht geladen werden (HTTP ${response.code()}).")
                }
                // A missing homepage or missing sections gives an empty list, the same result as a
                // failed request.
                response.body()?.homepage?.sections.orEmpty()
            }
        }.onFailure {
            captureLoadIssue(operation = "fetchHomeData.config", error = it)
            if (diagnostics.none { entry -> entry.contains("GET /api/config") }) {
                diagnostics += buildDiagnostic(
                    endpoint = "GET /api/config",
                    requestPayload = "none",
                    httpCode = null,
                    responseBody = null,
                    throwable = it,
                )
            }
        }.getOrDefault(emptyList())

        val heroImageUrl = runCatching {
            retryOnNetworkFailure {
                val response = api.heroImages()
                if (!response.isSuccessful) {
                    diagnostics += buildDiagnostic(
                        endpoint = "GET /api/hero-images",
                        requestPayload = "none",
                        httpCode = response.code(),
                        responseBody = response.errorBody()?.string().orEmpty(),
                        throwable = null,
                    )
                    throw IllegalStateException("Hero-Bilder konnten nicht geladen werden (HTTP ${response.code()}).")
                }
                val body = response.body()
                // An empty or missing variant list gives a null URL without any diagnostic entry.
                pickRandomHeroImage(body?.variants.orEmpty())
            }
        }.onFailure {
            captureLoadIssue(operation = "fetchHomeData.heroImages", error = it)
            if (diagnostics.none { entry -> entry.contains("GET /api/hero-images") }) {
                diagnostics += buildDiagnostic(
                    endpoint = "GET /api/hero-images",
                    requestPayload = "none",
                    httpCode = null,
                    responseBody = null,
                    throwable = it,
                )
            }
        }.getOrNull()

        // diagnostics is empty only when all five endpoints loaded; otherwise it holds one
        // entry per failed endpoint.
        HomeData(
            termine = termine,
            spiele = spielplan,
            spielplanSeasons = spielplanResponse?.seasons.orEmpty(),
            selectedSpielplanSeason = spielplanResponse?.season,
            news = news,
            homepageSections = sections,
            heroImageUrl = heroImageUrl,
            diagnostics = diagnostics,
        )
    }.onFailure { throwable ->
        Sentry.withScope { scope ->
            scope.setTag("repository", "HomeRepository")
            // Reached only for exceptions thrown outside the per-endpoint runCatching blocks, such
            // as from their onFailure handlers or from building HomeData.
            scope.setTag("operation", "fetchHomeData")
            scope.setExtra("apiBaseUrl", BuildConfig.SERVER_BASE_URL)
            Sentry.captureException(throwable)
        }
    }

    /**
     * Unlike fetchHomeData there is no partial result: an HTTP error or a null body fails the
     * whole Result.
     */
    suspend fun fetchSpielplanForSeason(season: String): Result<SpielplanResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.spielplan(season = season)
            // error() throws an IllegalStateException, which runCatching turns into a failed
            // Result carrying a message such as "HTTP 404".
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            response.body() ?: error("Leere Antwort")
        }
    }.onFailure { throwable ->
        Sentry.withScope { scope ->
            scope.setTag("repository", "HomeRepository")
            scope.setTag("operation", "fetchSpielplanForSeason")
            // The requested season is attached so that failures for one season can be told apart
            // in Sentry.
            scope.setExtra("season", season)
            scope.setExtra("apiBaseUrl", BuildConfig.SERVER_BASE_URL)
            Sentry.captureException(throwable)
        }
    }

    /**
     * Reports a failure of one endpoint while fetchHomeData as a whole can still succeed; the
     * operation tag names the endpoint step, for example "fetchHomeData.news".
     */
    private fun captureLoadIssue(operation: String, error: Throwable) {
        Sentry.withScope { scope ->
            scope.setTag("repository", "HomeRepository")
            scope.setTag("operation", operation)
            scope.setExtra("apiBaseUrl", BuildConfig.SERVER_BASE_URL)
            Sentry.captureException(error)
        }
    }

    /**
     * Builds a six-line text block; for endpoint "GET /api/termine" the URL line is the base URL
     * followed by "/api/termine", the part after the first space.
     */
    private fun buildDiagnostic(
        endpoint: String,
        requestPayload: String,
        httpCode: Int?,
        responseBody: String?,
        throwable: Throwable?,
    ): String {
        // The body is trimmed and cut to 500 characters, and an empty or blank body becomes
        // "none".
        val response = responseBody.orEmpty().trim().take(500).ifBlank { "none" }
        // Produces text such as "IOException: timeout"; with no throwable the result is "none".
        val exception = throwable?.let { "${it::class.simpleName}: ${it.message}" }.orEmpty().ifBlank { "none" }
        return listOf(
            "Endpoint: $endpoint",
            "URL: ${BuildConfig.SERVER_BASE_URL}${endpoint.substringAfter(' ')}",
            "Request: $requestPayload",
            "HTTP: ${httpCode?.toString() ?: "none"}",
            "Response: $response",
            "Throwable: $exception",
        ).joinToString("\n")
    }

    /** Wählt zufällig einen gültigen Varianten-Pfad und baut daraus eine absolute URL. */
    private fun pickRandomHeroImage(variants: List<de.valvitor.data.HeroImageVariantDto>): String? {
        if (variants.isEmpty()) return null
        // Variants with a blank fallback path are left out, so a list made only of blank entries
        // also gives null.
        val eligible = variants.filter { it.fallback.isNotBlank() }
        if (eligible.isEmpty()) return null
        // Random.nextInt(size) returns an index from 0 to size - 1, so any eligible variant can be
        // chosen.
        return toAbsoluteUrl(eligible[Random.nextInt(eligible.size)].fallback)
    }

    /**
     * Exactly one slash joins base and path: with base "B/" and path "img/a.jpg" the trimmed base
     * "B" plus "/" gives "B/img/a.jpg", and the path "/img/a.jpg" gives the same result without an
     * extra slash.
     */
    private fun toAbsoluteUrl(pathOrUrl: String): String = when {
        // Absolute http or https URLs pass through unchanged; any other value is treated as a path
        // on the server.
        pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") -> pathOrUrl
        else -> "${BuildConfig.SERVER_BASE_URL.trimEnd('/')}${if (pathOrUrl.startsWith('/')) "" else "/"}$pathOrUrl"
    }
}
