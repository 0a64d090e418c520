/*
 * Stores per-country notification settings in SharedPreferences. The UK uses the app's default
 * preferences, and every other listed country uses a private named file. The order-updates key is
 * also chosen per country. The store is opened once at construction. getOrCreateUuid saves a
 * random UUID on its first call, so later calls return the same value.
 */
package app.notifications3

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.config.Country
import java.util.UUID

class NotificationPreferences(
    private val countryCode: Country,
    private val context: Context
) {
    private val preferences = openPreferences(countryCode, context)

    fun getOrCreateUuid(): String {
        val uuid = preferences.getString(PREF_PUBNUB_UUID, null)
        // When no UUID is stored, a random one is generated, saved with apply() (in memory at
        // once, to disk asynchronously) and returned.
        return uuid ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(PREF_PUBNUB_UUID, it).apply()
        }
    }

    fun isOrderUpdatesEnabled(): Boolean {
        // A missing key reads as disabled.
        return preferences.getBoolean(getOrderUpdatesKey(), false)
    }

    private fun getOrderUpdatesKey(): String = when (countryCode) {
        Country.UK -> PREF_NOTIFICATION_ORDERSTATUS_UK
        Country.AT,
        Country.AU,
        Country.DE,
        Country.IE,
        Country.IT,
        Country.NZ,
        Country.ES -> PREF_NOTIFICATION_ORDERSTATUS_n1
    }

    private fun openPreferences(countryCode: Country, context: Context): SharedPreferences = when (countryCode) {
        Country.UK -> PreferenceManager.getDefaultSharedPreferences(context)
        Country.AT,
        Country.AU,
        Country.DE,
        Country.IE,
        Country.IT,
        Country.NZ,
        Country.ES -> context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val PREF_PUBNUB_UUID = "pubnub_uuid"
        private const val PREF_NOTIFICATION_ORDERSTATUS_n1 =
            "notificationPreferenceGetOrderUpdatesByAppNotifications"
        private const val PREF_NOTIFICATION_ORDERSTATUS_UK = "PUSH.orderstatus"
        private const val PREFERENCE_FILE_NAME = "notification_preferences_screen"
    }
}
