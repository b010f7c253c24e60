/*
 * Keeps offline copies of server responses in an encrypted preferences file, one JSON string per
 * key with a matching timestamp entry. Every put serializes through Moshi and writes the value and
 * the current time in one edit. Every get checks the timestamp against an optional maximum age
 * before it parses. The preferences are opened lazily on first access; if opening fails, the file
 * is deleted and recreated empty. Clear methods remove chosen keys together with their timestamps.
 */
package de.valvitor.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.GeneralSecurityException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance means the lazily opened preferences and their recovery run at most once per
 * process, unless opening fails for good.
 */
@Singleton
class SecureOfflineCache @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moshi: Moshi
) {
    private val tag = "SecureOfflineCache"

    /**
     * The first put, get or clear triggers opening. A security or runtime failure, such as a key
     * that no longer decrypts the stored file, is handled by wiping and rebuilding, so cached data
     * is lost rather than blocking the app.
     */
    private val preferences by lazy {
        try {
            buildEncryptedPreferences()
        } catch (error: GeneralSecurityException) {
            recoverEncryptedPreferences(error)
        } catch (error: RuntimeException) {
            recoverEncryptedPreferences(error)
        }
    }

    /**
     * Keys are encrypted with AES256-SIV, which is deterministic so encrypted names can still be
     * looked up, and values with AES256-GCM.
     */
    private fun buildEncryptedPreferences(): android.content.SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            "valvitor_offline_cache",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Recovery trades all cached entries for a working store. Since this is only a cache, callers
     * just see null on their next get.
     */
    private fun recoverEncryptedPreferences(error: Throwable): android.content.SharedPreferences {
        return try {
            Log.w(tag, "EncryptedSharedPreferences defekt, Offline-Cache wird neu angelegt", error)
            // Deletes the same file name that buildEncryptedPreferences opens, so the rebuild
            // starts with no stale encrypted entries.
            context.deleteSharedPreferences("valvitor_offline_cache")
            buildEncryptedPreferences()
        } catch (recoveryError: Throwable) {
            Log.e(tag, "Offline-Cache konnte nicht wiederhergestellt werden", recoveryError)
            // Because the exception leaves the lazy initializer, no value is stored, and the next
            // access to preferences tries opening again.
            throw recoveryError
        }
    }

    fun putBirthdays(response: BirthdaysResponse) {
        put(KEY_BIRTHDAYS, response, BirthdaysResponse::class.java)
    }

    fun getBirthdays(maxAgeMillis: Long? = null): BirthdaysResponse? {
        return get(KEY_BIRTHDAYS, BirthdaysResponse::class.java, maxAgeMillis)
    }

    fun putQttrValues(response: QttrValuesResponse) {
        put(KEY_QTTR_VALUES, response, QttrValuesResponse::class.java)
    }

    fun getQttrValues(maxAgeMillis: Long? = null): QttrValuesResponse? {
        return get(KEY_QTTR_VALUES, QttrValuesResponse::class.java, maxAgeMillis)
    }

    fun putMembers(response: MembersResponse) {
        put(KEY_MEMBERS, response, MembersResponse::class.java)
    }

    fun getMembers(maxAgeMillis: Long? = null): MembersResponse? {
        return get(KEY_MEMBERS, MembersResponse::class.java, maxAgeMillis)
    }

    fun putNews(response: NewsResponse) {
        put(KEY_MEMBER_NEWS, response, NewsResponse::class.java)
    }

    fun getNews(maxAgeMillis: Long? = null): NewsResponse? {
        return get(KEY_MEMBER_NEWS, NewsResponse::class.java, maxAgeMillis)
    }

    fun putConfig(response: ConfigResponse) {
        put(KEY_CMS_CONFIG, response, ConfigResponse::class.java)
    }

    fun getConfig(maxAgeMillis: Long? = null): ConfigResponse? {
        return get(KEY_CMS_CONFIG, ConfigResponse::class.java, maxAgeMillis)
    }

    fun putCmsUsers(response: CmsUsersResponse) {
        put(KEY_CMS_USERS, response, CmsUsersResponse::class.java)
    }

    fun getCmsUsers(maxAgeMillis: Long? = null): CmsUsersResponse? {
        return get(KEY_CMS_USERS, CmsUsersResponse::class.java, maxAgeMillis)
    }

    /**
     * A list cannot go through the generic put because Class<T> cannot express
     * List<ContactRequestDto>, so a parameterized type builds the adapter here, with the same
     * value-plus-timestamp write.
     */
    fun putContactRequests(response: List<ContactRequestDto>) {
        val type = Types.newParameterizedType(List::class.java, ContactRequestDto::class.java)
        val adapter = moshi.adapter<List<ContactRequestDto>>(type)
        preferences.edit()
            .putString(KEY_CONTACT_REQUESTS, adapter.toJson(response))
            .putLong(timestampKey(KEY_CONTACT_REQUESTS), System.currentTimeMillis())
            .apply()
    }

    fun getContactRequests(maxAgeMillis: Long? = null): List<ContactRequestDto>? {
        if (isExpired(KEY_CONTACT_REQUESTS, maxAgeMillis)) return null
        val json = preferences.getString(KEY_CONTACT_REQUESTS, null) ?: return null
        val type = Types.newParameterizedType(List::class.java, ContactRequestDto::class.java)
        val adapter = moshi.adapter<List<ContactRequestDto>>(type)
        // Malformed or incompatible JSON gives null instead of an exception; the bad entry stays
        // stored until it is overwritten or cleared.
        return runCatching { adapter.fromJson(json) }.getOrNull()
    }

    fun putNewsletters(response: NewsletterListResponse) {
        put(KEY_NEWSLETTERS, response, NewsletterListResponse::class.java)
    }

    fun getNewsletters(maxAgeMillis: Long? = null): NewsletterListResponse? {
        return get(KEY_NEWSLETTERS, NewsletterListResponse::class.java, maxAgeMillis)
    }

    fun putNewsletterGroups(response: NewsletterGroupsResponse) {
        put(KEY_NEWSLETTER_GROUPS, response, NewsletterGroupsResponse::class.java)
    }

    fun getNewsletterGroups(maxAgeMillis: Long? = null): NewsletterGroupsResponse? {
        return get(KEY_NEWSLETTER_GROUPS, NewsletterGroupsResponse::class.java, maxAgeMillis)
    }

    fun putPasswordResetDiagnostics(response: PasswordResetDiagnosticsResponse) {
        put(KEY_PASSWORD_RESET_DIAGNOSTICS, response, PasswordResetDiagnosticsResponse::class.java)
    }

    fun getPasswordResetDiagnostics(maxAgeMillis: Long? = null): PasswordResetDiagnosticsResponse? {
        return get(KEY_PASSWORD_RESET_DIAGNOSTICS, PasswordResetDiagnosticsResponse::class.java, maxAgeMillis)
    }

    /**
     * Clears eight keys at once, including news and QTTR values, but leaves birthdays and members
     * cached.
     */
    fun clearCmsProtectedCaches() {
        clear(
            KEY_CMS_CONFIG,
            KEY_CMS_USERS,
            KEY_CONTACT_REQUESTS,
            KEY_NEWSLETTERS,
            KEY_NEWSLETTER_GROUPS,
            KEY_PASSWORD_RESET_DIAGNOSTICS,
            KEY_MEMBER_NEWS,
            KEY_QTTR_VALUES
        )
    }

    fun clearCmsUsersCache() {
        clear(KEY_CMS_USERS)
    }

    fun clearContactRequestsCache() {
        clear(KEY_CONTACT_REQUESTS)
    }

    fun clearNewslettersCache() {
        clear(KEY_NEWSLETTERS)
    }

    fun clearNewsletterGroupsCache() {
        clear(KEY_NEWSLETTER_GROUPS)
    }

    fun clearPasswordResetDiagnosticsCache() {
        clear(KEY_PASSWORD_RESET_DIAGNOSTICS)
    }

    fun clearCmsConfigCache() {
        clear(KEY_CMS_CONFIG)
    }

    fun clearCmsNewsCache() {
        clear(KEY_MEMBER_NEWS)
    }

    /**
     * Value and timestamp go into a single editor, so they are written together. apply() updates
     * memory at once and writes to disk in the background.
     */
    private fun <T> put(key: String, value: T, type: Class<T>) {
        val adapter = moshi.adapter(type)
        preferences.edit()
            .putString(key, adapter.toJson(value))
            .putLong(timestampKey(key), System.currentTimeMillis())
            .apply()
    }

    /**
     * Expiry is checked before reading, so a stale entry is never parsed.
     */
    private fun <T> get(key: String, type: Class<T>, maxAgeMillis: Long? = null): T? {
        if (isExpired(key, maxAgeMillis)) return null
        val json = preferences.getString(key, null) ?: return null
        val adapter = moshi.adapter(type)
        return runCatching { adapter.fromJson(json) }.getOrNull()
    }

    /**
     * Every key is removed with its timestamp in one batch, so no orphaned timestamp remains.
     */
    private fun clear(vararg keys: String) {
        preferences.edit().apply {
            keys.forEach { key ->
                remove(key)
                remove(timestampKey(key))
            }
        }.apply()
    }

    /**
     * Without a maximum age, entries never expire.
     */
    private fun isExpired(key: String, maxAgeMillis: Long?): Boolean {
        if (maxAgeMillis == null) return false
        val savedAt = preferences.getLong(timestampKey(key), 0L)
        // A missing timestamp reads as 0, so an entry with no save time counts as expired whenever
        // an age limit is given.
        if (savedAt <= 0L) return true
        // Example: maxAgeMillis 60000 and savedAt 1000. At 61000 the age equals the limit and is
        // still valid; at 61001 it is expired.
        return System.currentTimeMillis() - savedAt > maxAgeMillis
    }

    /**
     * For example, "birthdays" gives "birthdays_ts".
     */
    private fun timestampKey(key: String) = "${key}$TIMESTAMP_SUFFIX"

    private companion object {
        const val KEY_BIRTHDAYS = "birthdays"
        const val KEY_QTTR_VALUES = "qttr_values"
        const val KEY_MEMBERS = "members"
        const val KEY_MEMBER_NEWS = "member_news"
        const val KEY_CMS_CONFIG = "cms_config"
        const val KEY_CMS_USERS = "cms_users"
        const val KEY_CONTACT_REQUESTS = "contact_requests"
        const val KEY_NEWSLETTERS = "newsletters"
        const val KEY_NEWSLETTER_GROUPS = "newsletter_groups"
        const val KEY_PASSWORD_RESET_DIAGNOSTICS = "password_reset_diagnostics"
        const val TIMESTAMP_SUFFIX = "_ts"
    }
}
