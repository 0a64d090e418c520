package app.debug

import android.content.Context
import android.content.SharedPreferences

private const val PREFERENCES_NAME = "debug_preferences"
private const val KEY_API_SERVER = "api_server"
private const val KEY_MOCK_MODE = "mock_mode"
private const val KEY_SERVICE_INFO_OVERRIDE = "service_info_override"
private const val KEY_FORCE_MERCEDES = "force_mercedes"
private const val KEY_BUILD_CONFIG_DEBUG_FLAG = "build_config_debug_flag"
private const val KEY_RELEASE_TRACK = "release_track"
private const val KEY_INSTALLER_PACKAGE = "installer_package"

/**
 * The settings chosen on the debug screen, kept in their own preferences file. Every switch is off
 * and nothing is overridden until it is set there.
 */
class DebugPreferences private constructor(private val preferences: SharedPreferences) {

    /**
     * The API server (environment name) picked on the debug screen, or null for the build's own.
     */
    val apiServer: String?
        get() = preferences.getString(KEY_API_SERVER, null)

    /**
     * The beta release track switch.
     */
    val isReleaseTrack: Boolean
        get() = preferences.getBoolean(KEY_RELEASE_TRACK, false)

    val isBetaEnabled: Boolean
        get() = isReleaseTrack

    fun getEnvironmentKey(): String? = apiServer

    fun getEnvironmentOverride(): String? = apiServer

    fun isMockModeEnabled(): Boolean = preferences.getBoolean(KEY_MOCK_MODE, false)

    fun setMockModeEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_MOCK_MODE, enabled).apply()
    }

    fun isServiceInfoOverride(): Boolean = preferences.getBoolean(KEY_SERVICE_INFO_OVERRIDE, false)

    fun isForceMercedes(): Boolean = preferences.getBoolean(KEY_FORCE_MERCEDES, false)

    fun isMercedesModeEnabled(): Boolean = isForceMercedes()

    fun isBuildConfigDebugFlag(): Boolean = preferences.getBoolean(KEY_BUILD_CONFIG_DEBUG_FLAG, false)

    /**
     * The installer package to report instead of the real one, or null to report the real one.
     */
    fun installerPackageOverride(): String? = preferences.getString(KEY_INSTALLER_PACKAGE, null)

    fun edit(): Editor = Editor(preferences.edit())

    /**
     * Collects changes until [apply] writes them.
     */
    class Editor internal constructor(private val editor: SharedPreferences.Editor) {

        fun putApiServer(server: String?): Editor = apply { editor.putString(KEY_API_SERVER, server) }

        fun setServiceInfoOverride(enabled: Boolean): Editor =
            apply { editor.putBoolean(KEY_SERVICE_INFO_OVERRIDE, enabled) }

        fun setForceMercedes(enabled: Boolean): Editor = apply { editor.putBoolean(KEY_FORCE_MERCEDES, enabled) }

        fun setBuildConfigDebugFlag(enabled: Boolean): Editor =
            apply { editor.putBoolean(KEY_BUILD_CONFIG_DEBUG_FLAG, enabled) }

        fun putReleaseTrack(enabled: Boolean): Editor = apply { editor.putBoolean(KEY_RELEASE_TRACK, enabled) }

        /**
         * A null package removes the override.
         */
        fun putInstallerPackage(installerPackage: String?): Editor =
            apply { editor.putString(KEY_INSTALLER_PACKAGE, installerPackage) }

        fun clear(): Editor = apply { editor.clear() }

        fun apply() = editor.apply()
    }

    companion object {
        @JvmStatic
        fun init(context: Context): DebugPreferences =
            DebugPreferences(context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
