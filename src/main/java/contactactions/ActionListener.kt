package contactactions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqListDestination
import app.helpcentre.configuration.ConsumerHelpConfiguration
import com.renvalio.help.livechat.LivechatActivity
import helpcentre.HelpCentreIntentCreator

/**
 * Carries out the contact actions of a help screen from [activity]. The ids of the article,
 * section and order the customer is reading about are set before each action and go with it.
 */
class ActionListener(
    private val activity: Activity,
    private val helpCentreIntentCreator: HelpCentreIntentCreator,
    private val helpCentreConfiguration: ConsumerHelpConfiguration,
) {
    var sectionId: String? = null
    var articleId: String = ""
    var orderId: String? = null

    fun openLink(url: String) {
        activity.startActivity(helpCentreIntentCreator.createUrlIntent(activity, url))
    }

    /**
     * Dials [phoneNumber], else the configured customer-service number.
     */
    fun call(phoneNumber: String?) {
        val number = phoneNumber?.takeIf { it.isNotEmpty() } ?: helpCentreConfiguration.phoneNumber ?: return
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    fun openArticle(articleId: String) {
        activity.startActivity(HelpArticleDestination(articleId, orderId).toIntent(activity))
    }

    fun openFaq() {
        activity.startActivity(HelpFaqListDestination(orderId).toIntent(activity))
    }

    /**
     * Opens the contact form for [contactReason], with the order the customer is asking about.
     */
    fun openContactForm(contactReason: String?) {
        activity.startActivity(
            helpCentreIntentCreator.createContactIntent(
                activity,
                screenName = "helpcentre_article",
                contactReason,
                message = "",
                phoneNumber = helpCentreConfiguration.phoneNumber,
                emailAddress = helpCentreConfiguration.emailAddress,
                orderId = orderId,
            ),
        )
    }

    /**
     * Starts live chat with [department] (the default one when null), with the agent's [notes] and
     * the chat's [tags], about the order the customer is asking about.
     */
    fun startLiveChat(department: String?, notes: String?, tags: List<String>) {
        val intent = Intent(activity, LivechatActivity::class.java)
            .putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES", notes.orEmpty())
            .putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", "helpcentre_article")
            .putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId.orEmpty())
            .putStringArrayListExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS", ArrayList(tags))
        department?.let { intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", it) }
        activity.startActivity(intent)
    }
}
