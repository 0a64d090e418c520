package app.notificationprefs.domain

import android.content.Context
import com.renvalio.consumer.api.service.model.uk.PreferenceNet
import preferences.R

/**
 * The preferences file the notification switches read and write. Each server preference has
 * one switch per channel: email, text message and app notifications.
 */
class NotificationPrefsFile(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    private fun switchKeys(): Map<String, List<String>> = mapOf(
        ORDER_STATUS to listOf(
            R.string.notification_preferences_key_get_order_updates_by_email,
            R.string.notification_preferences_key_get_order_updates_by_text_message,
            R.string.notification_preferences_key_get_order_updates_by_app_notifications
        ),
        NEWS to listOf(
            R.string.notification_preferences_key_get_news_and_offers_by_email,
            R.string.notification_preferences_key_get_news_and_offers_by_text_message,
            R.string.notification_preferences_key_get_news_and_offers_by_app_notifications
        )
    ).mapValues { (_, ids) -> ids.map(context::getString) }

    /**
     * Sets the switches of every known server preference; unknown keys are skipped.
     */
    fun write(serverPreferences: List<PreferenceNet>) {
        val keys = switchKeys()
        val editor = preferences.edit()
        serverPreferences.forEach { preference ->
            keys[preference.key]?.let { (email, sms, push) ->
                editor.putBoolean(email, preference.email)
                    .putBoolean(sms, preference.sms)
                    .putBoolean(push, preference.push)
            }
        }
        editor.apply()
    }

    /**
     * The server preferences as the switches now hold them; a switch never set reads as off.
     */
    fun read(): List<PreferenceNet> {
        val file = preferences
        return switchKeys().map { (key, switches) ->
            val (email, sms, push) = switches
            PreferenceNet(
                key = key,
                email = file.getBoolean(email, false),
                push = file.getBoolean(push, false),
                sms = file.getBoolean(sms, false)
            )
        }
    }

    private companion object {
        const val FILE_NAME = "notification_preferences_screen"
        const val ORDER_STATUS = "orderstatus"
        const val NEWS = "news"
    }
}
