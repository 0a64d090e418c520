package app.theme2

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import app.resource.R

/**
 * Provides persistence and retrieval of the theme chosen by the user.
 */
object ThemeManager {

    lateinit var preferences: SharedPreferences

    private const val PREFERENCE_KEY_NIGHT_MODE = "jet_internal_pref_key_night_mode"

    private val themeIdToNightMode: Map<Int, Int>

    private var unspecifiedNightMode: Int

    // Reads and writes the selected theme id; the stored value is the matching night mode.
    var nightMode: Int
        set(themeId) {
            val mode = nightModeForThemeId(themeId)
            val editor = preferences.edit()
            editor.putInt(PREFERENCE_KEY_NIGHT_MODE, mode)
            // commit() writes synchronously, so the value is stored before the app-wide mode
            // changes.
            editor.commit()

            AppCompatDelegate.setDefaultNightMode(mode)
        }
        get() {
            val mode = readNightMode()
            return themeIdForNightMode(mode)
        }

    init {
        unspecifiedNightMode = -1

        themeIdToNightMode = mapOf(
            R.id.jet_id_theme_light to AppCompatDelegate.MODE_NIGHT_NO,
            R.id.jet_id_theme_dark to AppCompatDelegate.MODE_NIGHT_YES,
            R.id.jet_id_theme_default to -1
        )
    }

    // Applies the stored night mode to the whole app; run once at start.
    fun initialize() {
        AppCompatDelegate.setDefaultNightMode(readNightMode())
    }

    fun selectedThemeId(): Int = nightMode

    fun selectTheme(themeId: Int) {
        nightMode = themeId
    }

    private fun nightModeForThemeId(themeId: Int): Int {
        // Unknown theme ids fall back to -1, the same value as the default theme.
        return themeIdToNightMode[themeId] ?: unspecifiedNightMode
    }

    private fun themeIdForNightMode(nightMode: Int): Int {
        // Reverse lookup; a stored value missing from the map makes first() throw
        // NoSuchElementException.
        return themeIdToNightMode.filter { (_, value) -> value == nightMode }.keys.first()
    }

    private fun readNightMode(): Int {
        // With nothing stored, -1 maps back to the default theme id.
        return preferences.getInt(PREFERENCE_KEY_NIGHT_MODE, unspecifiedNightMode)
    }
}
