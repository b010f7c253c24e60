/*
 * Builds the app's network stack by hand from NetworkModule's providers and runs login, token
 * refresh and CMS calls against ClubServer. AuthRepositoryImpl is passed to AuthInterceptor
 * directly and to AccessTokenAuthenticator through SessionRefresher. The tokens it stores are
 * therefore what each request carries and what a refresh replaces. LoginRepository shares the same
 * ApiService, auth and refresher, so a login sets the state the later API calls rely on.
 * ClubServer.requests logs the requests in order, which is how the tests see how many refreshes
 * and retries took place.
 */
package de.valvitor.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.valvitor.repositories.AuthRepositoryImpl
import de.valvitor.repositories.CmsRepository
import de.valvitor.repositories.LoginRepository
import de.valvitor.repositories.MeisterschaftResult
import de.valvitor.repositories.PublicPagesRepository
import de.valvitor.security.DeviceKeyManager
import de.valvitor.stubs.AndroidKeyStoreProvider
import de.valvitor.stubs.ClubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The network stack as NetworkModule joins it, against the club server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionAndDataTest {
    private lateinit var auth: AuthRepositoryImpl
    private lateinit var api: ApiService
    private lateinit var login: LoginRepository
    private lateinit var cache: SecureOfflineCache

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        ClubServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val moshi = NetworkModule.provideMoshi()
        auth = AuthRepositoryImpl(context, DeviceKeyManager(context))
        val refresher = SessionRefresher(auth, moshi)
        // OkHttp calls the Authenticator when a response is 401. That is how an expired access
        // token leads to the refresh checked below.
        val client = NetworkModule.provideOkHttpClient(context, AuthInterceptor(auth), AccessTokenAuthenticator(refresher), NetworkModule.provideHttpCache(context))
        api = NetworkModule.provideApiService(NetworkModule.provideRetrofit(moshi, client))
        login = LoginRepository(api, auth, refresher)
        // The offline cache is needed only by CmsRepository in the championship tests.
        cache = SecureOfflineCache(context, moshi)
    }

    @Test
    fun loginStoresTokensAndAnExpiredAccessTokenIsRefreshedOnceAndRetried() = runBlocking {
        assertTrue(login.login("mitglied@verein.test", "mitglied-pass-1").isSuccess)
        val firstToken = auth.getToken()
        assertNotNull(firstToken)
        assertTrue("a member request carries the Bearer token", api.members().isSuccessful)

        // After the tokens expire the log is cleared, so it holds only this one call: the 401 on
        // members, a single refresh, and the retried members call.
        ClubServer.expireAccessTokens()
        ClubServer.requests.clear()
        val response = api.members()

        assertTrue(response.isSuccessful)
        assertEquals(listOf("GET /api/members", "POST /api/auth/refresh", "GET /api/members"), ClubServer.requests.toList())
        assertNotEquals(firstToken, auth.getToken())
    }

    @Test
    fun aRefusedRefreshEndsTheSessionAndWrongPasswordsAreRefused() = runBlocking {
        // A wrong password fails with a message that starts with HTTP 401, and no token is stored.
        assertTrue(login.login("mitglied@verein.test", "falsch").exceptionOrNull()!!.message!!.startsWith("Ungueltige Anmeldedaten (HTTP 401)"))
        assertNull(auth.getToken())
        assertTrue(login.login("mitglied@verein.test", "mitglied-pass-1").isSuccess)

        ClubServer.reset() // the server forgets every token
        // The refresh is refused as well, so the 401 reaches the caller and both stored tokens are
        // cleared.
        assertEquals(401, api.members().code())

        assertNull(auth.getToken())
        assertNull(auth.getRefreshToken())
    }

    @Test
    fun championshipsSavedByTheCmsReadBackIdenticallyOnThePublicSide() = runBlocking {
        assertTrue(login.login("vorstand@verein.test", "vorstand-pass-1").isSuccess)
        // The first row holds quotes, a comma and empty fields. The round trip shows that such
        // values come back unchanged through saving and through both read paths.
        val results = listOf(
            MeisterschaftResult("2025", "Herren Einzel", "1", "Eva \"Ass\" Ende", "", "Finale, knapp", "eva.png", ""),
            MeisterschaftResult("2025", "Doppel", "2", "Max Mitglied", "Anna Admin", "", "", ""),
        )
        assertTrue(CmsRepository(api, cache).saveVereinsmeisterschaften(results).isSuccess)

        // The public repository and the CMS repository both have to return exactly the saved list,
        // in the same order.
        assertEquals(results, PublicPagesRepository(api).fetchVereinsmeisterschaften().getOrThrow())
        assertEquals(results, CmsRepository(api, cache).vereinsmeisterschaften().getOrThrow())
    }

    @Test
    fun cmsWritesNeedTheRole() = runBlocking {
        assertTrue(login.login("mitglied@verein.test", "mitglied-pass-1").isSuccess)
        // A member without a CMS role gets a failure when saving, and the CMS users endpoint
        // answers 403.
        assertTrue(CmsRepository(api, cache).saveVereinsmeisterschaften(emptyList()).isFailure)
        assertEquals(403, api.cmsUsers().code())
    }
}
