/*
 * Holds the app's stored settings as typed values grouped by file: each nested object opens one
 * SharedPreferences file and binds a PrefValue per key to it. init must run first, because every
 * file is opened from the context it stores. Files requested as encrypted are wrapped in an
 * encrypting SharedPreferences built with the API level from the plain internal file. Under
 * Robolectric the plain file is used instead.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.encryption.EncryptedPrefs
import app.order4.AuthProvider
import app.order4.OrderMode

/**
 * The static field holds only the application context, which lives as long as the process rather
 * than as long as an activity.
 */
@SuppressLint("StaticFieldLeak")
object AppPreferences {

    private var initialized = false

    /**
     * Reading this before init has run throws UninitializedPropertyAccessException, so any
     * settings access before init fails.
     */
    private lateinit var appContext: Context

    /**
     * Opens the named file in private mode. When encrypted is true, it returns a wrapper given the
     * plain file, the name as alias and the stored API level, which is -1 if none was saved.
     */
    fun getSharedPreferences(resource: String, encrypted: Boolean): SharedPreferences {
        var prefs = appContext.applicationContext.getSharedPreferences(resource, Context.MODE_PRIVATE)
        // Robolectric reports this fingerprint, so tests get the plain file even for encrypted
        // requests.
        if (Build.FINGERPRINT != "robolectric" && encrypted) {
            prefs = if (resource == "prefs_user_personal_details") {
                EncryptedPersonalDetailsPrefs(
                    appContext,
                    resource, InternalSettings.getApiLevelPref().get(), prefs
                )
            } else {
                EncryptedPrefs(appContext, resource, InternalSettings.getApiLevelPref().get(), prefs)
            }
        }

        return prefs
    }

    internal object InternalSettings {
        /**
         * Kept unencrypted: opening an encrypted file reads apiLevelPref from this object, so this
         * object's own file cannot depend on that.
         */
        private val prefs = lazy { getSharedPreferences("prefs_internal", false) }

        /**
         * Building these PrefValues reads prefs.value, so the file opens as soon as the object is
         * first touched.
         */
        private val versionPref = PrefValue(prefs.value, "version", 0)
        private val apiLevelPref = PrefValue(prefs.value, "apiLevel", -1)

        fun getApiLevelPref(): PrefValue<Int> {
            return apiLevelPref
        }
    }

    object AppSettings {

        /**
         * Must stay declared above the PrefValue fields. They call the prefs getter during object
         * initialization, and a lazy declared below them would still be null then, causing a
         * NullPointerException.
         */
        private val lazyPrefs = lazy { getSharedPreferences("prefs_app", false) }

        val contactSignupChecked = PrefValue(prefs, "contact_signup_checked", false)
        val contactRemarksChecked = PrefValue(prefs, "contact_remarks_checked", false)
        val preferredCountryCode = PrefValue(prefs, "preferred_country_code", "")

        // migration
        val dhFirstMigrationTimestamp = PrefValue(prefs, "dh_first_migration_timestamp", 0L)

        // other
        val showHistoryToast = PrefValue(prefs, "show_history_toast", true)
        /**
         * Stores the mode's type value, not the enum.
         */
        val orderMode = PrefValue(prefs, "order_mode", OrderMode.DELIVERY.type)
        val orderFlow = PrefValue(prefs, "order_flow", "REGULAR")
        val lastEmergencyTime = PrefValue(prefs, "last_emergency_time", "")
        val showFaqHint = PrefValue(prefs, "show_faq_hint", false)
        val showFaqHintEatCh = PrefValue(prefs, "show_faq_hint_eat_ch", false)
        val countryUrl = PrefValue(prefs, "country_url", "food-delivery.example")
        val language = PrefValue(prefs, "language", "")
        val preinstall = PrefValue(prefs, "preinstall", false)
        val notificationCount = PrefValue(prefs, "notification_count", 0)
        val lastNotification = PrefValue(prefs, "last_notification", "")
        val onpauseTimestamp = PrefValue(prefs, "onpause_timestamp", 0L)
        val hasDismissedGroceriesBanner = PrefValue(prefs, "has_dismissedGroceriesBanner", false)
        val hasSeenPickupTooltip = PrefValue(prefs, "has_seen_pickup_tooltip", false)
        val setStampCardUrl = PrefValue(prefs, "set_stamp_card_url", "")
        val hasClickedDineInTabBadge = PrefValue(prefs, "has_clicked_dine_in_tab_badge", false)
        val hasUserSignedOut = PrefValue(prefs, "has_user_signed_out", false)
        val hasTestRestaurantsEnabled = PrefValue(prefs, "has_test_restaurants_enabled", false)

        /**
         * A getter with no backing field, so fields declared above it can call it.
         */
        val prefs: SharedPreferences get() = lazyPrefs.value

        val showFavoritesToast = PrefValue(prefs, "show_favorites_toast", true)

        val devMenuVisible = PrefValue(prefs, "dev_menu_visible", false)

        val useBrazeAnalytics = PrefValue(prefs, "use_braze_analytics", true)
    }

    object PaymentPreferences {

        private val lazyPrefs = lazy { getSharedPreferences("prefs_payment", true) }

        val googlePaymentInProgress = PrefValue(prefs, "google_payment_in_progress", false)
        val lastPaymentMethod = PrefValue(prefs, "last_paymentMethod", "0")
        val selectedPaymentMethodId = PrefValue(prefs, "selected_payment_method_id", "-1")
        val favoritePaymentMethodId = PrefValue(prefs, "favorite_payment_method_id", "-1")
        val favoriteBankId = PrefValue(prefs, "favorite_bank_id", "")
        val recentlyUsedIdealBankName = PrefValue(prefs, "recently_used_ideal_bank_name", "")
        val selectedIdealBankName = PrefValue(prefs, "selected_ideal_bank_name", "")

        val prefs: SharedPreferences get() = lazyPrefs.value
    }

    object PersonalDetailsPreferences {

        /**
         * This resource name makes getSharedPreferences return an EncryptedPersonalDetailsPrefs,
         * whose getAll reads back through the three values below.
         */
        private val lazyPrefs = lazy { getSharedPreferences("prefs_user_personal_details", true) }

        val fullName = PrefValue(prefs, "user_personal_details_full_name", "")
        val emailAddress = PrefValue(prefs, "user_personal_details_email_address", "")
        val phoneNumber = PrefValue(prefs, "user_personal_details_phone_number", "")
        val prefs: SharedPreferences get() = lazyPrefs.value
    }

    object ClientIdStore {

        private val lazyPrefs = lazy { getSharedPreferences("prefs_backup", false) }

        /**
         * One key per country, e.g. "DE" gives "client_id_DE".
         */
        private fun clientIdKey(countryCode: String) = "client_id_$countryCode"

        fun getClientId(countryCode: String, default: String = ""): String {
            return prefs.getString(clientIdKey(countryCode), default)!!
        }

        fun removeClientId(countryCode: String) {
            // apply updates the in-memory file at once and writes to disk in the background.
            prefs.edit().remove(clientIdKey(countryCode)).apply()
        }

        val prefs: SharedPreferences get() = lazyPrefs.value
    }

    object UserInfoPreferences {

        private val lazyPrefs = lazy { getSharedPreferences("prefs_user_info", true) }

        val username = PrefValue(prefs, "user_info_username", "")
        val userId = PrefValue(prefs, "user_info_id", "")
        val token = PrefValue(prefs, "user_info_token", "")
        val firstName = PrefValue(prefs,"user_info_first_name", "")
        val lastName = PrefValue(prefs,"user_info_last_name", "")
        val email = PrefValue(prefs,"user_info_email", "")
        val socialType = PrefValue(prefs,"user_info_social_type", AuthProvider.EMAIL.id)
        val socialToken = PrefValue(prefs,"user_info_social_token", "")
        val fcmToken = PrefValue(prefs,"user_info_fcm_token", "")
        val jwtToken = PrefValue(prefs,"user_info_jwt_token", "")
        val jwtRefreshToken = PrefValue(prefs,"user_info_jwt_refresh_token", "")
        val isCustomerReturning = PrefValue(prefs, "user_info_customer_is_returning", false)
        val migrated = PrefValue(prefs, "user_info_migrated", false)

        val prefs : SharedPreferences get() = lazyPrefs.value
    }

    /**
     * Only the first call has effect, and later contexts are ignored.
     */
    fun init(context: Context) {
        if (!initialized) {
            initialized = true
            appContext = context.applicationContext
        }
    }
}
