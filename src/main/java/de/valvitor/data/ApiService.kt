/*
 * Declares the app's HTTP API as a Retrofit interface, with one suspend function per endpoint and
 * the small request and response types that only these calls use. Every function returns a
 * Retrofit Response, so an HTTP error status comes back as a value that the caller checks instead
 * of a thrown exception. Network or conversion failures still throw. Typed bodies go through the
 * configured converter, while calls typed ResponseBody or RequestBody (team lists, the CSV file,
 * passkey options and passkey credentials, the PDF download) leave reading or building the raw
 * bytes to the caller. Paths start with "/", so Retrofit resolves them against the host of the
 * base URL and drops any path segment the base URL has.
 */
package de.valvitor.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    /**
     * login and refresh both decode into LoginResponse, so callers can store the result of either
     * the same way.
     */
    @POST("/api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("/api/auth/refresh")
    suspend fun refresh(@Body request: RefreshRequest): Response<LoginResponse>

    /**
     * When season is null, Retrofit leaves the query parameter out of the URL entirely, for
     * example "/api/spielplan" rather than "/api/spielplan?season=".
     */
    @GET("/api/spielplan")
    suspend fun spielplan(@Query("season") season: String? = null): Response<SpielplanResponse>

    @GET("/api/config")
    suspend fun config(): Response<ConfigResponse>

    @GET("/api/hero-images")
    suspend fun heroImages(): Response<HeroImagesResponse>

    @GET("/api/mannschaften/seasons")
    suspend fun mannschaftenSeasons(): Response<MannschaftenSeasonsResponse>

    /**
     * The body is returned unparsed, so the caller must read it, and close it, itself.
     */
    @GET("/api/mannschaften")
    suspend fun mannschaften(@Query("season") season: String? = null): Response<ResponseBody>

    @GET("/api/vereinsmeisterschaften")
    suspend fun vereinsmeisterschaften(): Response<ResponseBody>

    @GET("/api/newsletter/groups/public-list")
    suspend fun publicNewsletterGroups(): Response<NewsletterGroupsResponse>

    /**
     * This path is outside /api. The CSV text is handed back raw for the caller to parse.
     */
    @GET("/data/spielsysteme.csv")
    suspend fun spielsysteme(): Response<ResponseBody>

    @POST("/api/auth/register")
    suspend fun register(@Body request: RegistrationRequest): Response<AuthMessageResponse>

    @POST("/api/auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<AuthMessageResponse>

    /**
     * The token goes into the query string and Retrofit URL-encodes it.
     */
    @GET("/api/newsletter/confirm")
    suspend fun confirmNewsletter(@Query("token") token: String): Response<AuthMessageResponse>

    @POST("/api/contact")
    suspend fun postContact(@Body req: ContactRequest): Response<ContactResponse>

    @GET("/api/profile")
    suspend fun profile(): Response<ProfileResponse>

    @PUT("/api/profile")
    suspend fun updateProfile(@Body request: ProfileUpdateRequest): Response<ProfileResponse>

    /**
     * With Unit as the body type, any response content is discarded, so only the status code
     * matters.
     */
    @POST("/api/auth/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<Unit>

    @GET("/api/news-public")
    suspend fun publicNews(): Response<NewsPublicResponse>

    @GET("/api/news")
    suspend fun memberNews(): Response<NewsResponse>

    @POST("/api/news")
    suspend fun saveNews(@Body request: NewsSaveRequest): Response<AuthMessageResponse>

    @DELETE("/api/news")
    suspend fun deleteNews(@Query("id") id: String): Response<AuthMessageResponse>

    @GET("/api/birthdays")
    suspend fun birthdays(): Response<BirthdaysResponse>

    @GET("/api/termine")
    suspend fun termine(): Response<TermineResponse>

    @GET("/api/newsletter/list")
    suspend fun newsletters(): Response<NewsletterListResponse>

    @GET("/api/newsletter/groups/list")
    suspend fun newsletterGroups(): Response<NewsletterGroupsResponse>

    @POST("/api/newsletter/groups/create")
    suspend fun createNewsletterGroup(@Body request: Map<String, @JvmSuppressWildcards Any?>): Response<AuthMessageResponse>

    /**
     * The id is substituted into the {id} segment and URL-encoded. The map carries only the fields
     * to send.
     */
    @PUT("/api/newsletter/groups/{id}")
    suspend fun updateNewsletterGroup(
        @retrofit2.http.Path("id") id: String,
        @Body request: Map<String, @JvmSuppressWildcards Any?>
    ): Response<AuthMessageResponse>

    @DELETE("/api/newsletter/groups/{id}")
    suspend fun deleteNewsletterGroup(@retrofit2.http.Path("id") id: String): Response<AuthMessageResponse>

    @POST("/api/newsletter/create")
    suspend fun createNewsletter(@Body request: NewsletterCreateRequest): Response<NewsletterCreateResponse>

    /**
     * Creation uses a typed request, but updates send a free-form map, and both decode into
     * NewsletterCreateResponse.
     */
    @PUT("/api/newsletter/{id}")
    suspend fun updateNewsletter(
        @retrofit2.http.Path("id") id: String,
        @Body request: Map<String, @JvmSuppressWildcards Any?>
    ): Response<NewsletterCreateResponse>

    @DELETE("/api/newsletter/{id}")
    suspend fun deleteNewsletter(@retrofit2.http.Path("id") id: String): Response<AuthMessageResponse>

    @POST("/api/newsletter/{id}/send")
    suspend fun sendNewsletter(@retrofit2.http.Path("id") id: String): Response<NewsletterSendResponse>

    @GET("/api/members")
    suspend fun members(): Response<MembersResponse>

    /**
     * The server's list is decoded directly, not wrapped in a response object like most other
     * calls.
     */
    @GET("/api/cms/contact-requests")
    suspend fun contactRequests(): Response<List<ContactRequestDto>>

    @POST("/api/cms/contact-requests/{id}/reply")
    suspend fun replyToContactRequest(
        @retrofit2.http.Path("id") id: String,
        @Body request: ContactReplyRequest
    ): Response<ContactResponse>

    /**
     * Sends no body: the id in the path alone selects the contact request.
     */
    @PATCH("/api/cms/contact-requests/{id}/toggle-status")
    suspend fun toggleContactRequestStatus(@retrofit2.http.Path("id") id: String): Response<ContactResponse>

    @GET("/api/galerie")
    suspend fun publicGalleryImages(): Response<List<PublicGalleryImageDto>>

    /**
     * Both parameters are non-null, so they are always sent, by default as page=1&perPage=60.
     */
    @GET("/api/galerie/list")
    suspend fun galerieList(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 60
    ): Response<GalleryListResponse>

    /**
     * The image part has no name in the annotation, so the MultipartBody.Part must carry its own
     * form field name and filename. The other three fields are plain RequestBody parts, for
     * example isPublic as the text "true" or "false".
     */
    @Multipart
    @POST("/api/galerie/upload")
    suspend fun uploadGalleryImage(
        @Part image: MultipartBody.Part,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("isPublic") isPublic: RequestBody
    ): Response<GalleryUploadResponse>

    @GET("/api/cms/users/list")
    suspend fun cmsUsers(): Response<CmsUsersResponse>

    @PUT("/api/cms/users/update-active")
    suspend fun updateUserActive(@Body request: UpdateUserActiveRequest): Response<AuthMessageResponse>

    @PUT("/api/cms/users/update-roles")
    suspend fun updateUserRoles(@Body request: UpdateUserRolesRequest): Response<AuthMessageResponse>

    /**
     * A POST with no body, where the user id travels only as a query parameter.
     */
    @POST("/api/cms/users/resend-invite")
    suspend fun resendInvite(@Query("id") id: String): Response<AuthMessageResponse>

    @POST("/api/membership/generate-pdf")
    suspend fun generateMembershipPdf(@Body request: MembershipRequest): Response<MembershipResponse>

    @Streaming
    @GET
    suspend fun downloadMembershipPdf(@Url downloadUrl: String): Response<ResponseBody>

    @POST("/api/members/bulk")
    suspend fun bulkImportMembers(@Body request: BulkImportRequest): Response<BulkImportResponse>

    /**
     * The response is an untyped map, so the caller looks up the keys it needs.
     */
    @POST("/api/members/toggle-mannschaftsspieler")
    suspend fun toggleMannschaftsspieler(@Body body: Map<String, String>): Response<Map<String, @JvmSuppressWildcards Any?>>

    @POST("/api/cms/save-csv")
    suspend fun saveCsv(@Body request: SaveCsvRequest): Response<SaveCsvResponse>

    /**
     * The same ConfigResponse type is sent as the new configuration and decoded as the reply.
     */
    @PUT("/api/config")
    suspend fun updateConfig(@Body request: ConfigResponse): Response<ConfigResponse>

    /**
     * failedOnly is always sent, true by default. email is omitted when null.
     */
    @GET("/api/cms/password-reset-diagnostics")
    suspend fun passwordResetDiagnostics(
        @Query("email") email: String? = null,
        @Query("failedOnly") failedOnly: Boolean = true
    ): Response<PasswordResetDiagnosticsResponse>

    @GET("/api/auth/status")
    suspend fun authStatus(): Response<AuthStatusResponse>

    /**
     * team is required, while season is dropped from the URL when null.
     */
    @GET("/api/spielplan/table")
    suspend fun spielplanTable(
        @Query("team") team: String,
        @Query("season") season: String? = null
    ): Response<TeamTableResponse>

    @GET("/api/auth/passkeys/list")
    suspend fun passkeys(): Response<PasskeysResponse>

    @POST("/api/auth/passkeys/authentication-options")
    suspend fun passkeyAuthenticationOptions(@Body request: PasskeyAuthenticationOptionsRequest): Response<ResponseBody>

    /**
     * The RequestBody is sent unchanged, so its content type and bytes are entirely up to the
     * caller.
     */
    @POST("/api/auth/passkeys/login")
    suspend fun passkeyLogin(@Body request: RequestBody): Response<LoginResponse>

    @POST("/api/auth/passkeys/registration-options")
    suspend fun passkeyRegistrationOptions(@Body request: PasskeyRegistrationOptionsRequest): Response<ResponseBody>

    @POST("/api/auth/passkeys/register")
    suspend fun registerPasskey(@Body request: RequestBody): Response<AuthMessageResponse>

    @POST("/api/auth/passkeys/remove")
    suspend fun removePasskey(@Body request: RemovePasskeyRequest): Response<AuthMessageResponse>

    @POST("/api/members")
    suspend fun saveMember(@Body request: MemberSaveRequest): Response<AuthMessageResponse>

    // A plain @DELETE cannot carry a body in Retrofit
    @HTTP(method = "DELETE", path = "/api/members", hasBody = true)
    suspend fun deleteMember(@Body body: Map<String, String>): Response<AuthMessageResponse>

    @GET("/api/mitgliederbereich/qttr")
    suspend fun qttrValues(): Response<QttrValuesResponse>

    /**
     * Subscribe and unsubscribe share one request type and differ only in path.
     */
    @POST("/api/newsletter/subscribe")
    suspend fun subscribeNewsletter(@Body request: NewsletterSubscriptionRequest): Response<AuthMessageResponse>

    @POST("/api/newsletter/unsubscribe-by-email")
    suspend fun unsubscribeNewsletter(@Body request: NewsletterSubscriptionRequest): Response<AuthMessageResponse>

    /**
     * These types are nested in the interface, so code outside refers to them as
     * ApiService.ContactReplyRequest and so on.
     */
    data class ContactReplyRequest(val message: String)

    data class UpdateUserActiveRequest(val id: String, val active: Boolean)

    data class UpdateUserRolesRequest(val id: String, val roles: List<String>)

    /**
     * Each member is a flat map of string fields to string values.
     */
    data class BulkImportRequest(val members: List<Map<String, String>>)

    /**
     * Creates a member when id is null, otherwise updates the member with that id.
     */
    data class MemberSaveRequest(
        val id: String? = null,
        val firstName: String,
        val lastName: String,
        val email: String? = null,
        val phone: String? = null,
        val address: String? = null,
        val geburtsdatum: String? = null,
        val notes: String = "",
        val isMannschaftsspieler: Boolean = false,
        val hasHallKey: Boolean = false
    )

    /**
     * success is false and summary is null unless the decoded body supplies them. summary maps
     * names to counts.
     */
    data class BulkImportResponse(
        val success: Boolean = false,
        val summary: Map<String, Int>? = null
    )

}
