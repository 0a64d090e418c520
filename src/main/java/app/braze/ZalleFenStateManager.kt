package app.braze

import app.config.Country
import auth.AuthStateProvider
import com.renvalio.app.R
import java.security.MessageDigest

/**
 * Braze's settings for this build and the signed-in user that BrazeIntegration configures and
 * identifies. The API key and endpoint are the build's; a build without a Braze account has none.
 */
class ZalleFenStateManager(
    private val authStateProvider: AuthStateProvider,
    private val country: Country,
    private val apiKey: String = "",
    private val customEndpoint: String = "",
) {
    fun apiKey(): String = apiKey

    fun customEndpoint(): String = customEndpoint

    /** The Firebase sender id, from the Firebase project's generated values. */
    fun firebaseSenderIdResource(): Int = R.string.gcm_defaultSenderId

    /** Braze opens a push's deep link itself, through the app's link dispatcher. */
    fun handlePushDeepLinksAutomatically(): Boolean = true

    /** The app fetches the push token itself (PushConfiguration) and hands it to Braze. */
    fun isFirebaseRegistrationEnabled(): Boolean = false

    fun defaultNotificationAccentColor(): Int = NOTIFICATION_ACCENT_COLOR

    fun smallNotificationIcon(): String = NOTIFICATION_ICON

    fun largeNotificationIcon(): String = NOTIFICATION_ICON

    /** The offers list shows its own unread state. */
    fun contentCardsUnreadVisualIndicatorEnabled(): Boolean = false

    /** The signed-in user's id, blank when nobody is signed in. */
    fun userId(): String = authStateProvider.getAuthState()?.userId.orEmpty()

    /** The email hash alias is used in the markets that EmailHashAliasConfiguration names. */
    fun isEmailHashAliasEnabled(): Boolean = EmailHashAliasConfiguration(country).forCountry()

    fun hasEmailHash(): Boolean = !authStateProvider.getAuthState()?.email.isNullOrBlank()

    /** SHA-256 of the signed-in user's email, trimmed and lower-cased, in hex. */
    fun emailHash(): String {
        val email = authStateProvider.getAuthState()?.email.orEmpty().trim().lowercase()
        return MessageDigest.getInstance("SHA-256").digest(email.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val NOTIFICATION_ICON = "ic_pie_notifications_notification"
        const val NOTIFICATION_ACCENT_COLOR = 0xFFFF8000.toInt()
    }
}
