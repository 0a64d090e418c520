/*
 * Declares the crash-reporting contract that ProductionCrashLogger and NoOpCrashLogger implement,
 * together with the fixed set of custom keys a caller may attach to a report.
 */
package app.crashreport

interface CrashLogger {

    /**
     * Setting the user ID.
     */
    fun setUserId(id: String)

    /**
     * Logging a custom key, value pair.
     */
    fun setCustomKey(key: CrashLogKey, value: Any?)

    /**
     * Logging the application country code.
     */
    fun setCountryCode(simpleCountryCode: String)

    /**
     * Logging a message.
     */
    fun logMessage(tag: String? = null, message: String?)

    /**
     * Logging non-fatal exception.
     */
    fun logException(exception: Throwable)

    /**
     * Each key carries a readable descriptiveName; ProductionCrashLogger puts that name only in
     * its own debug message and passes the enum constant itself to the SDK.
     */
    enum class CrashLogKey(val descriptiveName: String) {
        BOOTSTRAP_READY("is_bootstrap_complete"),
        FEATURE_MANAGEMENT_READY("is_feature_management_ready"),
        CRASH("did_crash_on_previous_execution"),
        PACKAGE_UPDATE_LAUNCH("is_this_package_replacement_launch"),
        EXPERIMENT_LOADING_SCREEN_SHOWN("experiment_loading_screen_shown"),
        IS_USER_LOGGED_IN("is_user_logged_in"),
        COUNTRY_CODE("country_code"),
        USER_LOCALE("user_locale"),
        LAST_SCREEN("last_screen"),
        ROUTE_AFTER_SPLASH("route_after_splash"),
        APP_LOCALE("app_locale"),
        PROCESS_DEATH("process_death"),
        RES_CONFIG("resource_config"),
        INSTALLER_PACKAGE("installer_package"),
    }
}
