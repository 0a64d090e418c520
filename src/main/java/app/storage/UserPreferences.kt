package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own preferences file as start-up reads it: the selected country, the legacy-country
 * migration flag and the install id. It is the same file, under the same keys, as
 * preferences.AppPreferences.
 */
class UserPreferences private constructor(private val prefs: SharedPreferences) {

    fun getSelectedCountryCode(): String? = prefs.getString(KEY_SELECTED_COUNTRY_CODE, null)

    fun setLegacyCountryMigrated(migrated: Boolean) {
        prefs.edit().putBoolean(KEY_LEGACY_COUNTRY_MIGRATED, migrated).apply()
    }

    fun getInstallId(): String? = prefs.getString(KEY_INSTALL_ID, null)

    fun setInstallId(installId: String) {
        prefs.edit().putString(KEY_INSTALL_ID, installId).apply()
    }

    fun setPrimaryInstallFlag(isPrimaryInstall: Boolean) {
        prefs.edit().putBoolean(KEY_PRIMARY_INSTALL, isPrimaryInstall).apply()
    }

    fun setSecondaryInstallFlag(isSecondaryInstall: Boolean) {
        prefs.edit().putBoolean(KEY_SECONDARY_INSTALL, isSecondaryInstall).apply()
    }

    fun edit(): Editor = Editor(prefs.edit())

    /**
     * Collects changes until [save] writes them.
     */
    class Editor internal constructor(private val editor: SharedPreferences.Editor) {

        fun putSelectedCountryCode(countryCode: String): Editor =
            apply { editor.putString(KEY_SELECTED_COUNTRY_CODE, countryCode) }

        fun save() = editor.apply()
    }

    companion object {
        /**
         * The file preferences.AppPreferences is built on as well.
         */
        const val PREFERENCES_NAME = "renvalio_preferences"

        private const val KEY_SELECTED_COUNTRY_CODE = "selected_country_code"
        private const val KEY_LEGACY_COUNTRY_MIGRATED = "legacy_country_migrated"
        private const val KEY_INSTALL_ID = "install_id"
        private const val KEY_PRIMARY_INSTALL = "primary_install"
        private const val KEY_SECONDARY_INSTALL = "secondary_install"

        @JvmStatic
        fun init(context: Context): UserPreferences =
            UserPreferences(context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
