package helpcentre

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.help.destination.HelpDestination
import app.help.destination.HelpFormContactDestination

/**
 * Builds the intents the help screens open: the online help centre (route "help"), links, and the
 * contact form (route "help_form_contact").
 */
class HelpCentreIntentCreator {

    fun create(context: Context, orderId: String? = null): Intent =
        HelpDestination(orderId = orderId).toIntent(context)

    /**
     * Views [url] in whichever app handles it (a mailto link in a mail app).
     */
    fun createUrlIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * Views [url] in a browser.
     */
    fun createBrowserIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)

    /** [createUrlIntent] and [createBrowserIntent] under the names app.display's openHelpCentreUrl calls. */
    fun createIntent(context: Context, url: String): Intent = createUrlIntent(context, url)

    fun createFallbackIntent(url: String): Intent = createBrowserIntent(url)

    /**
     * Opens the contact form for [contactReason], from the screen [screenName] (its origin), with
     * [message] and the customer-service [phoneNumber] and [emailAddress] as extras.
     */
    fun createContactIntent(
        context: Context,
        screenName: String,
        contactReason: String?,
        message: String,
        phoneNumber: String?,
        emailAddress: String?,
        orderId: String? = null,
    ): Intent =
        HelpFormContactDestination(orderId = orderId, contactReason = contactReason, origin = screenName)
            .toIntent(context)
            .putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            .putExtra(EXTRA_EMAIL_ADDRESS, emailAddress)

    companion object {
        const val EXTRA_MESSAGE = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE"
        const val EXTRA_PHONE_NUMBER = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_PHONE_NUMBER"
        const val EXTRA_EMAIL_ADDRESS = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_EMAIL_ADDRESS"
    }
}
