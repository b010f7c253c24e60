package de.valvitor.repositories

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import de.valvitor.data.HomepageSectionDto
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's own home page layout on this device (order, visibility, team widgets), kept as JSON in
 * plain SharedPreferences. Null means the user never changed it, so the server's layout applies.
 */
@Singleton
class HomeLayoutPreferences @Inject constructor(
    @ApplicationContext context: Context,
    moshi: Moshi
) {
    /**
     * The file is private to the app and holds only this one key.
     */
    private val preferences = context.getSharedPreferences("valvitor_home_layout", Context.MODE_PRIVATE)
    private val adapter = moshi.adapter<List<HomepageSectionDto>>(
        Types.newParameterizedType(List::class.java, HomepageSectionDto::class.java)
    )

    /**
     * An unreadable entry counts as no entry.
     */
    fun getSections(): List<HomepageSectionDto>? {
        val json = preferences.getString(KEY_SECTIONS, null) ?: return null
        // Malformed or mismatched JSON throws inside fromJson and is turned into null, so the
        // server layout is used instead of crashing.
        return runCatching { adapter.fromJson(json) }.getOrNull()
    }

    fun setSections(sections: List<HomepageSectionDto>) {
        // apply() writes to disk in the background, but getSections sees the new value at once.
        preferences.edit().putString(KEY_SECTIONS, adapter.toJson(sections)).apply()
    }

    fun clearSections() {
        // After removal getSections returns null again, so the server's layout takes over.
        preferences.edit().remove(KEY_SECTIONS).apply()
    }

    private companion object {
        const val KEY_SECTIONS = "sections"
    }
}
