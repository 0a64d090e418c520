/*
 * Wraps one SharedPreferences file with typed getters and setters, each tied to one fixed key
 * listed in the companion. Every setter opens its own editor and applies it, so the new value is
 * readable at once and reaches disk in the background. Editor instead batches several changes into
 * one apply. init opens the file in private mode through the application context, so holding the
 * instance keeps no activity alive.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings and counters, kept in one SharedPreferences file. A value never stored
 * reads as null, 0 or false.
 */
class AppPreferences(private val prefs: SharedPreferences) {

    /**
     * Stays null until setSelectedCountryCode or Editor.putSelectedCountryCode stores a code.
     */
    val selectedCountryCode: String?
        get() = prefs.getString(KEY_SELECTED_COUNTRY_CODE, null)

    fun setSelectedCountryCode(countryCode: String) =
        prefs.edit().putString(KEY_SELECTED_COUNTRY_CODE, countryCode).apply()

    /**
     * This class has no setter for device_id; its key is public in the companion.
     */
    val deviceId: String?
        get() = prefs.getString(KEY_DEVICE_ID, null)

    val installId: String?
        get() = prefs.getString(KEY_INSTALL_ID, null)

    /**
     * Returns the same value as installId, under a getter name.
     */
    fun getInstallationId(): String? = installId

    fun setInstallId(installId: String) = prefs.edit().putString(KEY_INSTALL_ID, installId).apply()

    /**
     * Primary and secondary install are two separate flags; setting one does not clear the other.
     */
    fun setPrimaryInstallFlag(isPrimaryInstall: Boolean) =
        prefs.edit().putBoolean(KEY_PRIMARY_INSTALL, isPrimaryInstall).apply()

    fun setSecondaryInstallFlag(isSecondaryInstall: Boolean) =
        prefs.edit().putBoolean(KEY_SECONDARY_INSTALL, isSecondaryInstall).apply()

    fun setLegacyCountryMigrated(migrated: Boolean) =
        prefs.edit().putBoolean(KEY_LEGACY_COUNTRY_MIGRATED, migrated).apply()

    /**
     * Each call starts a fresh editor, and its changes reach the preferences only when save or
     * apply is called.
     */
    fun edit(): Editor = Editor(prefs.edit())

    /**
     * Collects changes until [save] writes them.
     */
    class Editor internal constructor(private val editor: SharedPreferences.Editor) {

        // Returns the same Editor so calls chain, e.g.
        // edit().putSelectedCountryCode(code).clearInstallationId().save().
        fun putSelectedCountryCode(countryCode: String): Editor =
            apply { editor.putString(KEY_SELECTED_COUNTRY_CODE, countryCode) }

        // Removes the key, after which installId reads null again.
        fun clearInstallationId(): Editor = apply { editor.remove(KEY_INSTALL_ID) }

        // Calls SharedPreferences.Editor.apply, which updates memory at once, writes to disk in
        // the background and reports no failure.
        fun save() = editor.apply()

        /** Writes the changes, as [save] does. */
        fun apply() = editor.apply()
    }

    /**
     * Credentials type, legacy auth type, user id and consumer status have getters only in this
     * class.
     */
    val credentialsType: String?
        get() = prefs.getString(KEY_CREDENTIALS_TYPE, null)

    val legacyAuthType: String?
        get() = prefs.getString(KEY_LEGACY_AUTH_TYPE, null)

    val lastEmailAddress: String?
        get() = prefs.getString(KEY_LAST_EMAIL, null)

    fun setLastEmail(email: String) = prefs.edit().putString(KEY_LAST_EMAIL, email).apply()

    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    fun getConsumerStatus(): String? = prefs.getString(KEY_CONSUMER_STATUS, null)

    /**
     * Reads 0 when never stored; the setter writes through at once.
     */
    var lastRecommendPrompt: Long
        get() = prefs.getLong(KEY_LAST_RECOMMEND_PROMPT, 0L)
        set(value) = prefs.edit().putLong(KEY_LAST_RECOMMEND_PROMPT, value).apply()

    var lastBuildCheck: Long
        get() = prefs.getLong(KEY_LAST_BUILD_CHECK, 0L)
        set(value) = prefs.edit().putLong(KEY_LAST_BUILD_CHECK, value).apply()

    /**
     * Reads 0 when no crash time has been stored; it and recentCrashCount change only through
     * their setters.
     */
    val lastCrashTimestamp: Long
        get() = prefs.getLong(KEY_LAST_CRASH_TIMESTAMP, 0L)

    fun setLastCrashTimestamp(timestamp: Long) =
        prefs.edit().putLong(KEY_LAST_CRASH_TIMESTAMP, timestamp).apply()

    val recentCrashCount: Int
        get() = prefs.getInt(KEY_RECENT_CRASH_COUNT, 0)

    fun setRecentCrashCount(count: Int) = prefs.edit().putInt(KEY_RECENT_CRASH_COUNT, count).apply()

    /**
     * Order count and order count total are separate keys, and each reads 0 until set.
     */
    fun getOrderCount(): Int = prefs.getInt(KEY_ORDER_COUNT, 0)

    fun setOrderCount(count: Int) = prefs.edit().putInt(KEY_ORDER_COUNT, count).apply()

    fun getOrderCountTotal(): Int = prefs.getInt(KEY_ORDER_COUNT_TOTAL, 0)

    fun setOrderCountTotal(count: Int) = prefs.edit().putInt(KEY_ORDER_COUNT_TOTAL, count).apply()

    fun getLastOrderId(): String? = prefs.getString(KEY_LAST_ORDER_ID, null)

    fun setLastOrderId(orderId: String) = prefs.edit().putString(KEY_LAST_ORDER_ID, orderId).apply()

    fun isRatingPromptShown(): Boolean = prefs.getBoolean(KEY_RATING_PROMPT_SHOWN, false)

    fun setRatingPromptEnabled(enabled: Boolean) =
        prefs.edit().putBoolean(KEY_RATING_PROMPT_ENABLED, enabled).apply()

    fun setPaymentCompleted(completed: Boolean) =
        prefs.edit().putBoolean(KEY_PAYMENT_COMPLETED, completed).apply()

    val isCheckoutPaymentFlowBrowser: Boolean
        get() = prefs.getBoolean(KEY_CHECKOUT_PAYMENT_FLOW_BROWSER, false)

    var isCheckoutActive: Boolean
        get() = prefs.getBoolean(KEY_CHECKOUT_ACTIVE, false)
        set(value) = prefs.edit().putBoolean(KEY_CHECKOUT_ACTIVE, value).apply()

    var externalBrowserOpened: Boolean
        get() = prefs.getBoolean(KEY_EXTERNAL_BROWSER_OPENED, false)
        set(value) = prefs.edit().putBoolean(KEY_EXTERNAL_BROWSER_OPENED, value).apply()

    fun setLocationPermissionPermanentlyDenied(denied: Boolean) =
        prefs.edit().putBoolean(KEY_LOCATION_PERMISSION_DENIED, denied).apply()

    fun setShowMigrationScreen(show: Boolean) =
        prefs.edit().putBoolean(KEY_SHOW_MIGRATION_SCREEN, show).apply()

    /** True while a migration from the legacy app has asked for the migration screen. */
    fun shouldRunMigration(): Boolean = prefs.getBoolean(KEY_SHOW_MIGRATION_SCREEN, false)

    /**
     * The token and its refresh time are written together by storeKongClientToken.
     */
    val kongClientToken: String?
        get() = prefs.getString(KEY_KONG_CLIENT_TOKEN, null)

    /** The time, in epoch milliseconds, at which the stored client token expires. */
    val kongClientTokenRefreshTime: Long
        get() = prefs.getLong(KEY_KONG_CLIENT_TOKEN_REFRESH_TIME, 0L)

    /**
     * Both values go into one editor and one apply, so a reader never sees a new token paired with
     * the old refresh time.
     */
    fun storeKongClientToken(token: String, refreshTime: Long) = prefs.edit()
        .putString(KEY_KONG_CLIENT_TOKEN, token)
        .putLong(KEY_KONG_CLIENT_TOKEN_REFRESH_TIME, refreshTime)
        .apply()

    /**
     * Removes every key in the file, including the token, the ids and the counters.
     */
    fun clear() = prefs.edit().clear().apply()

    companion object {
        /** The file these preferences are kept in. */
        const val PREFERENCES_NAME = "renvalio_preferences"

        // JvmStatic lets Java call AppPreferences.init(context) directly, without going through
        // Companion.
        @JvmStatic
        fun init(context: Context): AppPreferences =
            AppPreferences(context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))

        // These three keys are private, so only this class's setters write them.
        private const val KEY_LEGACY_COUNTRY_MIGRATED = "legacy_country_migrated"
        private const val KEY_PRIMARY_INSTALL = "primary_install"
        private const val KEY_SECONDARY_INSTALL = "secondary_install"
        // The remaining keys are public, so other code can refer to the same keys.
        const val KEY_SELECTED_COUNTRY_CODE = "selected_country_code"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_INSTALL_ID = "install_id"
        const val KEY_CREDENTIALS_TYPE = "credentials_type"
        const val KEY_LEGACY_AUTH_TYPE = "legacy_auth_type"
        const val KEY_LAST_EMAIL = "last_email"
        const val KEY_USER_ID = "user_id"
        const val KEY_CONSUMER_STATUS = "consumer_status"
        const val KEY_LAST_RECOMMEND_PROMPT = "last_recommend_prompt"
        const val KEY_LAST_BUILD_CHECK = "last_build_check"
        const val KEY_LAST_CRASH_TIMESTAMP = "last_crash_timestamp"
        const val KEY_RECENT_CRASH_COUNT = "recent_crash_count"
        const val KEY_ORDER_COUNT = "order_count"
        const val KEY_ORDER_COUNT_TOTAL = "order_count_total"
        const val KEY_LAST_ORDER_ID = "last_order_id"
        const val KEY_RATING_PROMPT_SHOWN = "rating_prompt_shown"
        const val KEY_RATING_PROMPT_ENABLED = "rating_prompt_enabled"
        const val KEY_PAYMENT_COMPLETED = "payment_completed"
        const val KEY_CHECKOUT_PAYMENT_FLOW_BROWSER = "checkout_payment_flow_browser"
        const val KEY_CHECKOUT_ACTIVE = "checkout_active"
        const val KEY_EXTERNAL_BROWSER_OPENED = "external_browser_opened"
        const val KEY_LOCATION_PERMISSION_DENIED = "location_permission_permanently_denied"
        const val KEY_SHOW_MIGRATION_SCREEN = "show_migration_screen"
        const val KEY_KONG_CLIENT_TOKEN = "kong_client_token"
        const val KEY_KONG_CLIENT_TOKEN_REFRESH_TIME = "kong_client_token_refresh_time"
    }
}
