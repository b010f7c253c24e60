/*
 * Stand-in for the club's web server, which can't be had here. It answers the endpoints of
 * data/ApiService.kt that the app calls, on 127.0.0.1 at the port of BuildConfig.SERVER_BASE_URL,
 * from in-memory state seeded from stubs/resources/club-seed.json: accounts with roles and
 * tokens, CRUD for news, newsletters, groups, members, contact requests and users, the config, CSV
 * files, gallery uploads, a generated membership PDF and passkey records. The HTTP part is the
 * JDK's HttpServer. Start it alone with the command in the README.
 */
package de.valvitor.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.MultipartReader
import okio.buffer
import okio.source

typealias Json = MutableMap<String, Any?>

/** An answer: status and body (a JSON value, or raw bytes with their content type). */
class Reply(val status: Int, val body: Any?, val contentType: String = "application/json; charset=utf-8")

class HttpError(val status: Int, message: String) : RuntimeException(message)

object ClubServer {
    const val DEFAULT_URL = "http://127.0.0.1:18765/"
    private const val SERVER_PROPERTY = "de.valvitor.stubs.ClubServer"
    private val moshi = Moshi.Builder().build()
    private val jsonAdapter = moshi.adapter(Any::class.java)
    private var server: HttpServer? = null
    private var baseUrl = DEFAULT_URL
    private val lock = Any()

    /** Mails the server would send (newsletter confirmations, replies, invites), newest last. */
    val outbox = mutableListOf<Json>()
    /** Every request the server answered, as "METHOD /path", newest last. */
    val requests = mutableListOf<String>()

    private lateinit var db: Json
    private val accessTokens = mutableMapOf<String, String>()   // token -> account id
    private val refreshTokens = mutableMapOf<String, String>()  // token -> account id
    private val challenges = mutableMapOf<String, String?>()    // passkey challenge -> account id (null: any)
    private val files = mutableMapOf<String, Pair<String, ByteArray>>()  // path -> content type, bytes

    /** Starts on the given base URL's port once per class loader and (re)seeds the state. */
    fun start(baseUrl: String = DEFAULT_URL): ClubServer = synchronized(lock) {
        reset()
        this.baseUrl = baseUrl
        // The server this class loader started may have been stopped by a copy in another loader.
        if (server == null || System.getProperties()[SERVER_PROPERTY] !== server) {
            val port = URI(baseUrl).port
            // A copy of this class in another class loader (another Robolectric sandbox of the same
            // test run) may hold the port; the JDK's HttpServer is shared, so stop that one first.
            (System.getProperties()[SERVER_PROPERTY] as? HttpServer)?.stop(0)
            try {
                server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                    executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "club-server").apply { isDaemon = true } }
                    createContext("/") { exchange -> handle(exchange) }
                    start()
                }
                System.getProperties()[SERVER_PROPERTY] = server
            } catch (e: BindException) {
                error("Port $port ist belegt: ${e.message}")
            }
        }
        this
    }

    fun stop() = synchronized(lock) { server?.stop(0); server = null }

    /** Back to the seed: every change, token and mail is dropped. */
    fun reset() = synchronized(lock) {
        val text = ClubServer::class.java.getResourceAsStream("/club-seed.json")!!.bufferedReader().readText()
        @Suppress("UNCHECKED_CAST")
        db = normalize(jsonAdapter.fromJson(resolveDates(text))) as Json
        down = false
        outbox.clear(); requests.clear(); accessTokens.clear(); refreshTokens.clear(); challenges.clear(); files.clear()
        list("gallery").forEach { files["/api/media/galerie/${it["id"]}"] = "image/png" to Png.solid(64, 48, (it["color"] as String).toLong(16).toInt()) }
        files["/media/hero.png"] = "image/png" to Png.solid(320, 120, 0xB91C1C)
        files["/media/satzung.pdf"] = "application/pdf" to Pdf.text(listOf("Satzung", "Paragraph 1: Name und Sitz des Vereins."))
    }

    /** What the server stored under a seed key (such as "contactRequests"), as a copy. */
    fun records(key: String): List<Map<String, Any?>> = synchronized(lock) { list(key).map { it.toMap() } }

    /** While true every request is answered 503, as when the server behind the proxy is down. */
    @Volatile
    var down = false

    /** For tests of the silent token refresh: every access token issued so far stops working. */
    fun expireAccessTokens() = synchronized(lock) { accessTokens.clear() }

    // {today+3} -> ISO date three days ahead; {today-1:dd.MM.yyyy} -> yesterday in that pattern.
    private fun resolveDates(text: String) = Regex("""\{today([+-]\d+)?(?::([^}]+))?\}""").replace(text) { m ->
        val day = LocalDate.now().plusDays(m.groupValues[1].ifEmpty { "0" }.toLong())
        day.format(DateTimeFormatter.ofPattern(m.groupValues[2].ifEmpty { "yyyy-MM-dd" }))
    }

    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to normalize(v) }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(key: String) = db.getOrPut(key) { ArrayList<Json>() } as MutableList<Json>
    @Suppress("UNCHECKED_CAST")
    private fun obj(key: String) = db[key] as Json

    // ---------------------------------------------------------------- HTTP

    private class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray) {
        @Suppress("UNCHECKED_CAST")
        fun json(): Json = (if (body.isEmpty()) null else jsonValue(String(body))) as? Json ?: mutableMapOf()
    }

    private fun jsonValue(text: String) = normalize(jsonAdapter.fromJson(text))

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val query = uri.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val call = Call(exchange.requestMethod, uri.path, query, headers, exchange.requestBody.readBytes())
            synchronized(lock) {
                requests += "${call.method} ${call.path}"
                if (down) throw HttpError(503, "Server nicht erreichbar")
                route(call)
            }
        } catch (e: HttpError) {
            Reply(e.status, mapOf("success" to false, "message" to e.message))
        } catch (e: Exception) {
            Reply(500, mapOf("success" to false, "message" to e.toString()))
        }
        val bytes = when (val b = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> b
            is String -> if (reply.contentType.startsWith("application/json")) jsonAdapter.toJson(b).toByteArray() else b.toByteArray()
            else -> jsonAdapter.toJson(b).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun ok(body: Any?) = Reply(200, body)
    private fun message(text: String, vararg extra: Pair<String, Any?>) = ok(mapOf("success" to true, "message" to text) + extra)
    private fun csv(text: String) = Reply(200, text, "text/csv; charset=utf-8")
    private fun notFound(): Nothing = throw HttpError(404, "Nicht gefunden")

    private fun route(c: Call): Reply {
        val p = c.path
        val m = c.method
        return when {
            // --- authentication
            m == "POST" && p == "/api/auth/login" -> login(c.json())
            m == "POST" && p == "/api/auth/refresh" -> refresh(c.json())
            m == "POST" && p == "/api/auth/logout" -> { refreshTokens.remove(c.json()["refreshToken"]); accessTokens.remove(bearer(c)); ok(null) }
            m == "GET" && p == "/api/auth/status" -> status(c)
            m == "POST" && p == "/api/auth/register" -> register(c.json())
            m == "POST" && p == "/api/auth/reset-password" -> resetPassword(c.json())
            p.startsWith("/api/auth/passkeys/") -> passkeys(c, p.removePrefix("/api/auth/passkeys/"))
            // --- public content
            m == "GET" && p == "/api/config" -> ok(obj("config"))
            m == "PUT" && p == "/api/config" -> { require(c, "admin", "vorstand"); db["config"] = c.json(); ok(obj("config")) }
            m == "GET" && p == "/api/hero-images" -> ok(obj("heroImages"))
            m == "GET" && p == "/api/termine" -> ok(mapOf("success" to true, "termine" to list("termine")))
            m == "GET" && p == "/api/news-public" -> ok(mapOf("news" to list("news").filter { it["isPublic"] == true && it["isHidden"] != true }))
            m == "GET" && p == "/api/spielplan" -> spielplan(c.query["season"])
            m == "GET" && p == "/api/spielplan/table" -> teamTable(c.query["team"].orEmpty(), c.query["season"])
            m == "GET" && p == "/api/mannschaften/seasons" -> obj("seasons").let { ok(mapOf("success" to true, "seasons" to it["list"], "currentSeason" to it["current"], "defaultSeason" to it["current"])) }
            m == "GET" && p == "/api/mannschaften" -> mannschaftenCsv(c.query["season"])
            m == "GET" && p == "/api/vereinsmeisterschaften" -> csv(db["vereinsmeisterschaften.csv"] as String)
            m == "GET" && p == "/data/spielsysteme.csv" -> csv(db["spielsysteme.csv"] as String)
            m == "GET" && p == "/api/galerie" -> ok(list("gallery").filter { it["isPublic"] == true }.map { mapOf("filename" to it["id"], "title" to it["title"]) })
            m == "GET" && p == "/api/galerie/list" -> galleryList(c)
            m == "POST" && p == "/api/galerie/upload" -> galleryUpload(c)
            m == "GET" && files.containsKey(p) -> files.getValue(p).let { Reply(200, it.second, it.first) }
            // Whatever follows /api/personen/, the reply is the same plain 48 by 48 PNG, so the
            // rest of the path selects no picture.
            m == "GET" && p.startsWith("/api/personen/") -> Reply(200, Png.solid(48, 48, 0x3F3F46), "image/png")
            m == "POST" && p == "/api/contact" -> contact(c.json())
            m == "POST" && p == "/api/membership/generate-pdf" -> membershipPdf(c.json())
            // --- newsletter, public side
            m == "GET" && p == "/api/newsletter/groups/public-list" -> ok(mapOf("success" to true, "groups" to list("newsletterGroups").map { it - "subscribers" }))
            m == "POST" && p == "/api/newsletter/subscribe" -> subscribe(c.json())
            m == "GET" && p == "/api/newsletter/confirm" -> confirm(c.query["token"].orEmpty())
            m == "POST" && p == "/api/newsletter/unsubscribe-by-email" -> unsubscribe(c.json())
            // --- member area
            m == "GET" && p == "/api/members" -> {
                // Only the board may change entries, so only its members get them as editable.
                val editable = rolesOf(require(c)).any { it == "admin" || it == "vorstand" }
                ok(mapOf("success" to true, "members" to list("members").map { it + ("editable" to editable) }))
            }
            m == "POST" && p == "/api/members" -> { require(c, "admin", "vorstand"); saveMember(c.json()) }
            m == "DELETE" && p == "/api/members" -> { require(c, "admin", "vorstand"); delete("members", c.json()["id"]); message("Mitglied gelöscht.") }
            m == "POST" && p == "/api/members/bulk" -> { require(c, "admin", "vorstand"); bulkImport(c.json()) }
            m == "POST" && p == "/api/members/toggle-mannschaftsspieler" -> { require(c, "admin", "vorstand"); toggleTeamPlayer(c.json()) }
            m == "GET" && p == "/api/birthdays" -> { require(c); birthdays() }
            m == "GET" && p == "/api/mitgliederbereich/qttr" -> { require(c); ok(obj("qttr")) }
            m == "GET" && p == "/api/news" -> { require(c); ok(mapOf("success" to true, "news" to list("news"))) }
            m == "POST" && p == "/api/news" -> { require(c, "admin", "vorstand"); saveNews(c, c.json()) }
            m == "DELETE" && p == "/api/news" -> { require(c, "admin", "vorstand"); delete("news", c.query["id"]); message("News gelöscht.") }
            m == "GET" && p == "/api/profile" -> ok(mapOf("success" to true, "user" to profile(require(c))))
            m == "PUT" && p == "/api/profile" -> updateProfile(require(c), c.json())
            // --- CMS
            p.startsWith("/api/newsletter/") -> { require(c, "admin", "vorstand", "newsletter"); newsletterCms(m, p.removePrefix("/api/newsletter/"), c.json()) }
            m == "GET" && p == "/api/cms/contact-requests" -> { require(c, "admin", "vorstand", "trainer"); ok(list("contactRequests")) }
            p.startsWith("/api/cms/contact-requests/") -> { require(c, "admin", "vorstand", "trainer"); contactRequestCms(p, c.json()) }
            m == "GET" && p == "/api/cms/users/list" -> { require(c, "admin", "vorstand"); ok(mapOf("users" to list("accounts").map(::cmsUser))) }
            p.startsWith("/api/cms/users/") -> { require(c, "admin", "vorstand"); usersCms(p.removePrefix("/api/cms/users/"), c) }
            m == "POST" && p == "/api/cms/save-csv" -> { require(c, "admin", "vorstand"); saveCsv(c.json()) }
            m == "GET" && p == "/api/cms/password-reset-diagnostics" -> { require(c, "admin", "vorstand"); diagnostics(c.query["email"], c.query["failedOnly"] != "false") }
            else -> notFound()
        }
    }

    // ---------------------------------------------------------------- accounts and tokens

    private fun bearer(c: Call) = c.headers["authorization"]?.removePrefix("Bearer ")?.trim()

    /** The caller's account; 401 without a valid token, 403 when it has none of the roles. */
    private fun require(c: Call, vararg roles: String): Json {
        val id = accessTokens[bearer(c)] ?: throw HttpError(401, "Nicht angemeldet")
        val account = list("accounts").first { it["id"] == id }
        if (roles.isNotEmpty() && roles.none { it in rolesOf(account) }) throw HttpError(403, "Keine Berechtigung")
        return account
    }

    @Suppress("UNCHECKED_CAST")
    private fun rolesOf(account: Json) = account["roles"] as List<String>

    private fun authUser(a: Json) = mapOf("id" to a["id"], "email" to a["email"], "name" to a["name"], "roles" to a["roles"])

    private fun issueTokens(account: Json): Reply {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = account["id"] as String
        refreshTokens[refresh] = account["id"] as String
        account["lastLogin"] = LocalDateTime.now().withNano(0).toString()
        return ok(mapOf("success" to true, "accessToken" to access, "refreshToken" to refresh, "sessionId" to "s-" + UUID.randomUUID(),
            "user" to authUser(account), "role" to rolesOf(account).firstOrNull()))
    }

    private fun login(body: Json): Reply {
        val email = (body["email"] as? String).orEmpty().trim().lowercase()
        val account = list("accounts").firstOrNull { (it["email"] as String).lowercase() == email && it["password"] == body["password"] }
            ?: throw HttpError(401, "E-Mail oder Passwort falsch")
        if (account["active"] != true) throw HttpError(403, "Konto nicht freigeschaltet")
        return issueTokens(account)
    }

    /** Rotates both tokens: the used refresh token is spent. */
    private fun refresh(body: Json): Reply {
        val id = refreshTokens.remove(body["refreshToken"]) ?: throw HttpError(401, "Refresh-Token ungültig")
        return issueTokens(list("accounts").first { it["id"] == id })
    }

    private fun status(c: Call): Reply {
        val account = accessTokens[bearer(c)]?.let { id -> list("accounts").first { it["id"] == id } }
            ?: return ok(mapOf("isLoggedIn" to false))
        return ok(mapOf("isLoggedIn" to true, "user" to authUser(account), "roles" to account["roles"], "role" to rolesOf(account).firstOrNull()))
    }

    private fun register(body: Json): Reply {
        val email = (body["email"] as? String).orEmpty().trim()
        if (email.isBlank() || (body["password"] as? String).orEmpty().length < 8) throw HttpError(400, "Ungültige Registrierung")
        if (list("accounts").any { (it["email"] as String).equals(email, true) }) throw HttpError(409, "E-Mail bereits registriert")
        list("accounts") += mutableMapOf("id" to "u-" + UUID.randomUUID().toString().take(8), "name" to body["name"], "email" to email,
            "password" to body["password"], "phone" to body["phone"].orEmptyString(), "geburtsdatum" to body["geburtsdatum"], "roles" to listOf("mitglied"),
            "active" to false, "lastLogin" to null, "visibility" to mapOf("showEmail" to true, "showPhone" to true, "showAddress" to false,
                "showBirthday" to ((body["visibility"] as? Map<*, *>)?.get("showBirthday") ?: true)))
        return message("Registrierung eingegangen. Ein Vorstandsmitglied schaltet das Konto frei.")
    }

    private fun resetPassword(body: Json): Reply {
        val email = (body["email"] as? String).orEmpty().trim()
        val account = list("accounts").firstOrNull { (it["email"] as String).equals(email, true) }
        val now = LocalDateTime.now().withNano(0).toString()
        val steps = mutableListOf<Map<String, Any?>>(mapOf("ts" to now, "step" to "lookup_user", "status" to if (account != null) "ok" else "failed",
            "reason" to if (account == null) "Kein Konto mit dieser E-Mail" else null, "errorCode" to if (account == null) "USER_NOT_FOUND" else null))
        if (account != null) {
            // The reset token only goes into the outbox; none of the routes in route() accepts it
            // to set a new password.
            outbox += mutableMapOf("to" to email, "subject" to "Passwort zurücksetzen", "token" to "pr-" + UUID.randomUUID())
            steps += mapOf("ts" to now, "step" to "send_mail", "status" to "ok")
        }
        list("passwordResetAttempts") += mutableMapOf("requestId" to "r-" + UUID.randomUUID().toString().take(8), "startedAt" to now,
            "email" to email, "emailMasked" to email.take(2) + "***@" + email.substringAfter('@', "?"), "ip" to "127.0.0.1",
            "failed" to (account == null), "steps" to steps)
        // The same answer either way, so the endpoint does not reveal which addresses exist.
        return message("Falls ein Konto existiert, wurde eine E-Mail versendet.")
    }

    private fun diagnostics(email: String?, failedOnly: Boolean): Reply {
        val term = email?.trim()?.lowercase().orEmpty()
        val attempts = list("passwordResetAttempts")
            .filter { (term.isEmpty() || (it["email"] as String).lowercase().contains(term)) && (!failedOnly || it["failed"] == true) }
            .map { it - "email" }
        val users = if (term.isEmpty()) emptyList() else list("accounts").filter { (it["email"] as String).lowercase().contains(term) }
            .map { mapOf("id" to it["id"], "name" to it["name"], "email" to it["email"], "active" to it["active"], "lastLogin" to it["lastLogin"]) }
        return ok(mapOf("retentionHours" to 72, "searchedEmail" to email?.trim(), "matchingUsers" to users, "attempts" to attempts.reversed()))
    }

    private fun profile(a: Json) = mapOf("id" to a["id"], "name" to a["name"], "email" to a["email"], "phone" to a["phone"].orEmptyString(),
        "geburtsdatum" to a["geburtsdatum"].orEmptyString(), "visibility" to a["visibility"], "roles" to a["roles"], "role" to rolesOf(a).firstOrNull())

    private fun updateProfile(a: Json, body: Json): Reply {
        val newPassword = body["newPassword"] as? String
        if (!newPassword.isNullOrEmpty()) {
            if (body["currentPassword"] != a["password"]) throw HttpError(400, "Aktuelles Passwort ist falsch")
            a["password"] = newPassword
        }
        listOf("name", "email", "phone", "geburtsdatum", "visibility").forEach { key -> if (body[key] != null) a[key] = body[key] }
        return ok(mapOf("success" to true, "message" to "Profil gespeichert.", "user" to profile(a)))
    }

    // ---------------------------------------------------------------- passkeys (WebAuthn JSON; no signature check)

    private fun b64url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    @Suppress("UNCHECKED_CAST")
    private fun clientChallenge(credential: Json): String {
        val response = credential["response"] as? Map<String, Any?> ?: throw HttpError(400, "Antwort fehlt")
        val clientData = jsonValue(String(Base64.getUrlDecoder().decode(response["clientDataJSON"] as String))) as Map<String, Any?>
        return clientData["challenge"] as? String ?: throw HttpError(400, "Challenge fehlt")
    }

    @Suppress("UNCHECKED_CAST")
    private fun passkeys(c: Call, action: String): Reply {
        val body = c.json()
        val rp = mapOf("id" to "127.0.0.1", "name" to "Vereins-App")
        return when (action) {
            "registration-options" -> {
                val account = require(c)
                val challenge = b64url(UUID.randomUUID().toString().toByteArray())
                challenges[challenge] = account["id"] as String
                ok(mapOf("options" to mapOf("challenge" to challenge, "rp" to rp,
                    "user" to mapOf("id" to b64url((account["id"] as String).toByteArray()), "name" to account["email"], "displayName" to account["name"]),
                    "pubKeyCredParams" to listOf(mapOf("type" to "public-key", "alg" to -7)), "timeout" to 60000, "attestation" to "none",
                    "excludeCredentials" to list("passkeys").filter { it["userId"] == account["id"] }.map { mapOf("type" to "public-key", "id" to it["credentialId"]) })))
            }
            "register" -> {
                val account = require(c)
                val credential = body["credential"] as? Json ?: throw HttpError(400, "Credential fehlt")
                if (challenges.remove(clientChallenge(credential)) != account["id"]) throw HttpError(400, "Challenge ungültig")
                // Only the credential id, a name, dates and the owner are stored, with no public
                // key or signature counter, unlike a WebAuthn relying party. Later logins
                // therefore cannot be checked against the credential's key.
                list("passkeys") += mutableMapOf("id" to "pk-" + UUID.randomUUID().toString().take(8), "credentialId" to credential["id"],
                    "name" to (body["name"] as? String ?: "Passkey"), "createdAt" to LocalDateTime.now().withNano(0).toString(), "lastUsedAt" to null, "userId" to account["id"])
                message("Passkey hinzugefügt.")
            }
            "authentication-options" -> {
                val account = (body["email"] as? String)?.let { email -> list("accounts").firstOrNull { (it["email"] as String).equals(email, true) } }
                val challenge = b64url(UUID.randomUUID().toString().toByteArray())
                challenges[challenge] = account?.get("id") as String?
                ok(mapOf("options" to mapOf("challenge" to challenge, "rpId" to rp["id"], "timeout" to 60000, "userVerification" to "preferred",
                    "allowCredentials" to list("passkeys").filter { account != null && it["userId"] == account["id"] }.map { mapOf("type" to "public-key", "id" to it["credentialId"]) })))
            }
            "login" -> {
                val credential = body["credential"] as? Json ?: throw HttpError(400, "Credential fehlt")
                val passkey = list("passkeys").firstOrNull { it["credentialId"] == credential["id"] } ?: throw HttpError(401, "Unbekannter Passkey")
                val challenge = clientChallenge(credential)
                // A login passes on a known credential id plus an open challenge that is either
                // unbound or bound to the passkey's user. For example, a challenge issued without
                // an email is stored with null and matches any passkey. WebAuthn also requires the
                // relying party to verify the assertion signature, which this code does not do.
                if (!challenges.containsKey(challenge) || (challenges[challenge] ?: passkey["userId"]) != passkey["userId"]) throw HttpError(401, "Challenge ungültig")
                challenges.remove(challenge)
                passkey["lastUsedAt"] = LocalDateTime.now().withNano(0).toString()
                val account = list("accounts").first { it["id"] == passkey["userId"] }
                if (account["active"] != true) throw HttpError(403, "Konto nicht freigeschaltet")
                issueTokens(account)
            }
            "list" -> {
                val account = require(c)
                ok(mapOf("success" to true, "passkeys" to list("passkeys").filter { it["userId"] == account["id"] }.map { it - "userId" }))
            }
            "remove" -> {
                val account = require(c)
                if (!list("passkeys").removeIf { it["userId"] == account["id"] && it["credentialId"] == body["credentialId"] }) notFound()
                message("Passkey entfernt.")
            }
            else -> notFound()
        }
    }

    private fun cmsUser(a: Json) = mapOf("id" to a["id"], "name" to a["name"], "email" to a["email"], "active" to a["active"], "roles" to a["roles"], "lastLogin" to a["lastLogin"])

    private fun usersCms(action: String, c: Call): Reply {
        val body = c.json()
        val id = (body["id"] ?: c.query["id"]) as String
        val account = list("accounts").firstOrNull { it["id"] == id } ?: notFound()
        return when (action) {
            "update-active" -> { account["active"] = body["active"] == true; message("Status gespeichert.") }
            "update-roles" -> { account["roles"] = body["roles"]; message("Rollen gespeichert.") }
            "resend-invite" -> { outbox += mutableMapOf("to" to account["email"], "subject" to "Einladung"); message("Einladung erneut versendet.") }
            else -> notFound()
        }
    }

    // ---------------------------------------------------------------- content

    @Suppress("UNCHECKED_CAST")
    private fun spielplan(season: String?): Reply {
        val seasons = obj("seasons")
        val chosen = season?.takeIf { it.isNotBlank() } ?: seasons["current"] as String
        val games = (obj("spielplan")[chosen] as? List<Any?>) ?: emptyList()
        return ok(mapOf("success" to true, "data" to games, "season" to chosen,
            "seasons" to (seasons["list"] as List<String>).map { mapOf("slug" to it, "label" to "20${it.take(2)}/${it.takeLast(2)}") }))
    }

    @Suppress("UNCHECKED_CAST")
    private fun teamTable(team: String, season: String?): Reply {
        val chosen = season?.takeIf { it.isNotBlank() } ?: obj("seasons")["current"] as String
        val table = ((obj("teamTables")[chosen] as? Map<String, Any?>)?.get(team) as? Map<String, Any?>)
            ?: return ok(mapOf("success" to false, "message" to "Keine Tabelle für $team", "season" to chosen))
        return ok(mapOf("success" to true, "season" to chosen, "table" to mapOf("teamName" to team, "leagueName" to table["leagueName"],
            "table" to mapOf("leagueTable" to table["rows"]))))
    }

    @Suppress("UNCHECKED_CAST")
    private fun mannschaftenCsv(season: String?): Reply {
        val chosen = season?.takeIf { it.isNotBlank() } ?: obj("seasons")["current"] as String
        val teams = (obj("mannschaften")[chosen] as? List<Json>).orEmpty()
        val columns = listOf("mannschaft", "liga", "staffelleiter", "telefon", "heimspieltag", "spielsystem", "mannschaftsfuehrer", "spieler", "informationenLink", "letzteAktualisierung")
        val rows = teams.map { team -> columns.map { col -> (team[col] as? List<*>)?.joinToString(";") ?: team[col].orEmptyString() } }
        return csv((listOf(columns) + rows).joinToString("\n") { row -> row.joinToString(",") { "\"${it.replace("\"", "\"\"")}\"" } })
    }

    private fun galleryList(c: Call): Reply {
        val loggedIn = accessTokens.containsKey(bearer(c))
        val visible = list("gallery").filter { loggedIn || it["isPublic"] == true }
        val page = c.query["page"]?.toIntOrNull() ?: 1
        val perPage = c.query["perPage"]?.toIntOrNull() ?: 60
        return ok(mapOf("success" to true, "images" to visible.drop((page - 1) * perPage).take(perPage).map { it - "color" },
            "pagination" to mapOf("page" to page, "perPage" to perPage, "total" to visible.size, "totalPages" to (visible.size + perPage - 1) / perPage)))
    }

    private fun galleryUpload(c: Call): Reply {
        require(c, "admin", "vorstand")
        val boundary = c.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        if (boundary.isEmpty()) throw HttpError(400, "Kein Multipart")
        val fields = mutableMapOf<String, String>()
        var image: ByteArray? = null
        MultipartReader(c.body.inputStream().source().buffer(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"].orEmpty().substringAfter("name=\"").substringBefore('"')
                val bytes = part.body.readByteArray()
                if (name == "image") image = bytes else fields[name] = String(bytes)
            }
        }
        val bytes = image ?: throw HttpError(400, "Kein Bild")
        if (fields["title"].isNullOrBlank()) throw HttpError(400, "Titel fehlt")
        val id = "g-" + UUID.randomUUID().toString().take(8)
        list("gallery") += mutableMapOf("id" to id, "title" to fields["title"], "description" to fields["description"].orEmpty(),
            "isPublic" to (fields["isPublic"] == "true"), "uploadedAt" to LocalDateTime.now().withNano(0).toString(), "previewFilename" to "$id.jpg")
        // The content type is always image/jpeg, whatever bytes were uploaded; the image is
        // neither checked nor converted.
        files["/api/media/galerie/$id"] = "image/jpeg" to bytes
        return ok(mapOf("success" to true, "message" to "Bild hochgeladen.", "image" to mapOf("id" to id, "title" to fields["title"], "isPublic" to (fields["isPublic"] == "true"))))
    }

    private fun contact(body: Json): Reply {
        val id = "k-" + UUID.randomUUID().toString().take(8)
        if ((body["message"] as? String).isNullOrBlank() || (body["email"] as? String).isNullOrBlank()) throw HttpError(400, "Unvollständige Anfrage")
        list("contactRequests") += mutableMapOf("id" to id, "name" to body["name"], "email" to body["email"], "phone" to null,
            "message" to body["message"], "status" to "offen", "createdAt" to LocalDateTime.now().withNano(0).toString(), "repliedAt" to null)
        return ok(mapOf("ok" to true, "id" to id, "message" to "Vielen Dank! Wir melden uns bald."))
    }

    private fun contactRequestCms(path: String, body: Json): Reply {
        val id = path.removePrefix("/api/cms/contact-requests/").substringBefore('/')
        val request = list("contactRequests").firstOrNull { it["id"] == id } ?: notFound()
        return when {
            path.endsWith("/reply") -> {
                outbox += mutableMapOf("to" to request["email"], "subject" to "Ihre Anfrage", "text" to body["message"])
                request["repliedAt"] = LocalDateTime.now().withNano(0).toString()
                request["status"] = "erledigt"
                ok(mapOf("ok" to true, "id" to id, "message" to "Antwort gesendet."))
            }
            path.endsWith("/toggle-status") -> {
                request["status"] = if (request["status"] == "erledigt") "offen" else "erledigt"
                ok(mapOf("ok" to true, "id" to id, "message" to "Status: ${request["status"]}"))
            }
            else -> notFound()
        }
    }

    private fun membershipPdf(body: Json): Reply {
        val required = listOf("vorname", "nachname", "strasse", "plz", "ort", "geburtsdatum", "email", "mitgliedschaftsart", "kontoinhaber", "iban")
        val missing = required.filter { (body[it] as? String).isNullOrBlank() }
        if (missing.isNotEmpty()) throw HttpError(400, "Fehlende Angaben: ${missing.joinToString()}")
        if (body["datenschutz_einverstanden"] != true || body["satzung_anerkannt"] != true) throw HttpError(400, "Zustimmung fehlt")
        val id = UUID.randomUUID().toString().take(8)
        val lines = listOf("Beitrittserklaerung", "${body["vorname"]} ${body["nachname"]}", "${body["strasse"]}, ${body["plz"]} ${body["ort"]}",
            "Geboren am ${body["geburtsdatum"]}", "E-Mail: ${body["email"]}", "Mitgliedschaft: ${body["mitgliedschaftsart"]}",
            "Lastschrift: ${if (body["lastschrift_erlaubt"] == true) "ja" else "nein"}, Kontoinhaber ${body["kontoinhaber"]}, IBAN ${body["iban"]}")
        files["/api/membership/download/$id.pdf"] = "application/pdf" to Pdf.text(lines)
        return ok(mapOf("success" to true, "message" to "Beitrittsformular erstellt.", "downloadUrl" to "/api/membership/download/$id.pdf"))
    }

    // ---------------------------------------------------------------- newsletter

    private fun subscribe(body: Json): Reply {
        val group = list("newsletterGroups").firstOrNull { it["id"] == body["groupId"] } ?: throw HttpError(404, "Newsletter nicht gefunden")
        val email = (body["email"] as? String).orEmpty().trim()
        if (!email.contains('@')) throw HttpError(400, "Ungültige E-Mail")
        val token = "nl-" + UUID.randomUUID()
        list("pendingSubscriptions") += mutableMapOf("token" to token, "groupId" to group["id"], "email" to email)
        outbox += mutableMapOf("to" to email, "subject" to "Newsletter bestätigen", "link" to "${baseUrl}newsletter/confirm?token=$token")
        return message("Bitte bestätigen Sie die Anmeldung über den Link in der E-Mail.")
    }

    @Suppress("UNCHECKED_CAST")
    private fun confirm(token: String): Reply {
        val pending = list("pendingSubscriptions").firstOrNull { it["token"] == token } ?: throw HttpError(400, "Ungültiger oder abgelaufener Link")
        list("pendingSubscriptions").remove(pending)
        val group = list("newsletterGroups").first { it["id"] == pending["groupId"] }
        group["subscribers"] = ((group["subscribers"] as List<String>) + (pending["email"] as String)).distinct()
        return message("Newsletter-Anmeldung bestätigt.")
    }

    @Suppress("UNCHECKED_CAST")
    private fun unsubscribe(body: Json): Reply {
        val group = list("newsletterGroups").firstOrNull { it["id"] == body["groupId"] } ?: throw HttpError(404, "Newsletter nicht gefunden")
        val email = (body["email"] as? String).orEmpty().trim()
        val before = group["subscribers"] as List<String>
        if (before.none { it.equals(email, true) }) throw HttpError(404, "Diese E-Mail ist nicht angemeldet")
        group["subscribers"] = before.filterNot { it.equals(email, true) }
        return message("Sie wurden abgemeldet.")
    }

    @Suppress("UNCHECKED_CAST")
    private fun newsletterCms(m: String, path: String, body: Json): Reply = when {
        m == "GET" && path == "list" -> ok(mapOf("success" to true, "newsletters" to list("newsletters")))
        m == "GET" && path == "groups/list" -> ok(mapOf("success" to true, "groups" to list("newsletterGroups")))
        m == "POST" && path == "groups/create" -> {
            list("newsletterGroups") += (body + mapOf("id" to "grp-" + UUID.randomUUID().toString().take(8), "subscribers" to emptyList<String>(),
                "createdAt" to LocalDateTime.now().withNano(0).toString())).toMutableMap()
            message("Gruppe angelegt.")
        }
        path.startsWith("groups/") -> {
            val group = list("newsletterGroups").firstOrNull { it["id"] == path.removePrefix("groups/") } ?: notFound()
            if (m == "DELETE") { list("newsletterGroups").remove(group); message("Gruppe gelöscht.") }
            else { group.putAll(body - "id" - "subscribers"); message("Gruppe gespeichert.") }
        }
        m == "POST" && path == "create" -> {
            val newsletter = (body + mapOf("id" to "nl-" + UUID.randomUUID().toString().take(8), "status" to "entwurf",
                "createdAt" to LocalDateTime.now().withNano(0).toString(), "sentAt" to null)).toMutableMap()
            list("newsletters") += newsletter
            ok(mapOf("success" to true, "message" to "Newsletter angelegt.", "newsletter" to newsletter))
        }
        path.endsWith("/send") -> {
            val newsletter = list("newsletters").firstOrNull { it["id"] == path.removeSuffix("/send") } ?: notFound()
            val groups = (newsletter["groups"] as? List<String>).orEmpty()
            val recipients = list("newsletterGroups").filter { groups.isEmpty() || it["id"] in groups }.flatMap { it["subscribers"] as List<String> }.distinct()
            recipients.forEach { outbox += mutableMapOf("to" to it, "subject" to newsletter["subject"]) }
            newsletter["status"] = "versendet"; newsletter["sentAt"] = LocalDateTime.now().withNano(0).toString()
            ok(mapOf("success" to true, "message" to "Newsletter an ${recipients.size} Empfänger versendet.", "stats" to mapOf("recipients" to recipients.size)))
        }
        else -> {
            val newsletter = list("newsletters").firstOrNull { it["id"] == path } ?: notFound()
            if (m == "DELETE") { list("newsletters").remove(newsletter); message("Newsletter gelöscht.") }
            else { newsletter.putAll(body - "id"); ok(mapOf("success" to true, "message" to "Newsletter gespeichert.", "newsletter" to newsletter)) }
        }
    }

    // ---------------------------------------------------------------- members, news, CSV

    private fun delete(key: String, id: Any?) {
        if (!list(key).removeIf { it["id"] == id }) notFound()
    }

    private fun saveMember(body: Json): Reply {
        val existing = list("members").firstOrNull { body["id"] != null && it["id"] == body["id"] }
        val member = existing ?: mutableMapOf<String, Any?>("id" to "m-" + UUID.randomUUID().toString().take(8), "source" to "cms", "hasLogin" to false,
            "editable" to true, "loginRoles" to emptyList<String>()).also { list("members") += it }
        member.putAll(body - "id")
        member["name"] = "${member["firstName"]} ${member["lastName"]}".trim()
        return message(if (existing == null) "Mitglied angelegt." else "Mitglied gespeichert.")
    }

    @Suppress("UNCHECKED_CAST")
    private fun bulkImport(body: Json): Reply {
        var created = 0
        var skipped = 0
        (body["members"] as List<Map<String, String>>).forEach { row ->
            val first = row["firstName"] ?: row["vorname"]
            val last = row["lastName"] ?: row["nachname"]
            if (first.isNullOrBlank() || last.isNullOrBlank()) { skipped++; return@forEach }
            saveMember(mutableMapOf("firstName" to first, "lastName" to last, "email" to (row["email"] ?: row["E-Mail"]), "phone" to (row["phone"] ?: row["telefon"]),
                "geburtsdatum" to (row["geburtsdatum"] ?: row["birthday"])))
            created++
        }
        return ok(mapOf("success" to true, "summary" to mapOf("created" to created, "skipped" to skipped)))
    }

    private fun toggleTeamPlayer(body: Json): Reply {
        val member = list("members").firstOrNull { it["id"] == body["memberId"] } ?: notFound()
        member["isMannschaftsspieler"] = member["isMannschaftsspieler"] != true
        return ok(mapOf("success" to true, "memberId" to member["id"], "isMannschaftsspieler" to member["isMannschaftsspieler"]))
    }

    /** Members whose birthday falls within the next 30 days, soonest first. */
    private fun birthdays(): Reply {
        val today = LocalDate.now()
        val list = list("members").mapNotNull { member ->
            val birth = runCatching { LocalDate.parse((member["geburtsdatum"] ?: member["birthday"]) as String) }.getOrNull() ?: return@mapNotNull null
            val day = MonthDay.from(birth)
            var next = day.atYear(today.year)
            if (next.isBefore(today)) next = day.atYear(today.year + 1)
            val inDays = ChronoUnit.DAYS.between(today, next)
            if (inDays > 30) null else mapOf("name" to member["name"], "dayMonth" to next.format(DateTimeFormatter.ofPattern("dd.MM.")), "inDays" to inDays)
        }.sortedBy { it["inDays"] as Long }
        return ok(mapOf("success" to true, "birthdays" to list))
    }

    private fun saveNews(c: Call, body: Json): Reply {
        val author = require(c)["name"]
        val now = LocalDateTime.now().withNano(0).toString()
        val existing = list("news").firstOrNull { body["id"] != null && it["id"] == body["id"] }
        if (existing != null) existing.putAll(body + mapOf("updated" to now))
        else list("news").add(0, (body + mapOf("id" to "n-" + UUID.randomUUID().toString().take(8), "author" to author, "created" to now, "updated" to now)).toMutableMap())
        return message("Nachricht gespeichert.")
    }

    private fun saveCsv(body: Json): Reply {
        val name = body["filename"] as? String ?: throw HttpError(400, "Dateiname fehlt")
        if (name !in setOf("vereinsmeisterschaften.csv", "spielsysteme.csv")) throw HttpError(400, "Unbekannte Datei")
        db[name] = body["content"] as? String ?: throw HttpError(400, "Inhalt fehlt")
        // The text is kept only in the in-memory state, so reset() or a restart drops it; no file
        // is written, although the reply names data/$name.
        return ok(mapOf("success" to true, "message" to "$name gespeichert.", "writtenTo" to listOf("data/$name")))
    }

    private fun Any?.orEmptyString() = this?.toString().orEmpty()
}

/** A small, real PNG of one colour, for seeded gallery, portrait and hero images. */
object Png {
    fun solid(width: Int, height: Int, rgb: Int): ByteArray {
        val raw = ByteArrayOutputStream()
        repeat(height) {
            raw.write(0)
            repeat(width) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) }
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(data) }
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(type.toByteArray()); out.write(data)
            out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
        }
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { b -> java.util.zip.DeflaterOutputStream(b).use { it.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}

/** A one-page PDF 1.4 with the given lines in Helvetica. */
object Pdf {
    fun text(lines: List<String>): ByteArray {
        val content = buildString {
            append("BT /F1 12 Tf 50 780 Td 16 TL\n")
            lines.forEach { append("(").append(it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n") }
            append("ET")
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length ${content.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            val offset = out.toString().toByteArray(Charsets.ISO_8859_1).size
            out.append("${i + 1} 0 obj\n$body\nendobj\n")
            offset
        }
        val xref = out.toString().toByteArray(Charsets.ISO_8859_1).size
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}

/** Runs the stand-in alone: `main [baseUrl]`, until the process is stopped. */
fun main(args: Array<String>) {
    val url = args.firstOrNull() ?: ClubServer.DEFAULT_URL
    ClubServer.start(url)
    println("Club-Server-Stand-in läuft auf $url (Strg+C beendet)")
    Thread.currentThread().join()
}
