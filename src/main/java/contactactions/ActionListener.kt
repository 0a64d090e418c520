package contactactions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqListDestination
import app.display.HelpAction
import app.helpcentre.configuration.ConsumerHelpConfiguration
import app.listener.HelpActionHandler
import com.renvalio.help.livechat.LivechatActivity
import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType as FormQueryType
import com.renvalio.helpcentre.model.articles.HelpQueryType
import helpcentre.HelpCentreIntentCreator

/**
 * Carries out the contact actions of a help screen from [activity]. The ids of the article,
 * section and order the customer is reading about are set before each action and go with it.
 * The consumer-help flow's own actions (flow requests, end of flow, login, deferred actions,
 * modals) are the flow sheet's, and do nothing here.
 */
class ActionListener(
    private val activity: Activity,
    private val helpCentreIntentCreator: HelpCentreIntentCreator,
    private val helpCentreConfiguration: ConsumerHelpConfiguration,
) : HelpActionHandler {
    var sectionId: String? = null
    var articleId: String = ""
    var orderId: String? = null

    override fun link(url: String) {
        activity.startActivity(helpCentreIntentCreator.createUrlIntent(activity, url))
    }

    /**
     * Dials [phoneNumber], else the configured customer-service number.
     */
    override fun call(phoneNumber: String) {
        val number = phoneNumber.takeIf { it.isNotEmpty() } ?: helpCentreConfiguration.phoneNumber ?: return
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    override fun helpArticleLink(articleId: String) {
        activity.startActivity(HelpArticleDestination(articleId, orderId).toIntent(activity))
    }

    override fun faq() {
        activity.startActivity(HelpFaqListDestination(orderId).toIntent(activity))
    }

    /**
     * Opens the contact form with the action's [queryTypes] as the reasons to pick from, about the
     * order the customer is asking about.
     */
    override fun mail(queryTypes: List<HelpQueryType>) {
        activity.startActivity(
            helpCentreIntentCreator.createContactIntent(
                activity,
                screenName = "helpcentre_article",
                null,
                message = "",
                phoneNumber = helpCentreConfiguration.phoneNumber,
                emailAddress = helpCentreConfiguration.emailAddress,
                orderId = orderId,
            ).putHelpQueries(queryTypes),
        )
    }

    /**
     * Starts live chat with [department] (the default one when null), with the agent's [notes] and
     * the chat's [tags], about the order the customer is asking about.
     */
    override fun liveChat(action: String?, department: String?, notes: String?, tags: List<String>) {
        val intent = Intent(activity, LivechatActivity::class.java)
            .putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES", notes.orEmpty())
            .putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", "helpcentre_article")
            .putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId.orEmpty())
            .putStringArrayListExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS", ArrayList(tags))
        department?.let { intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", it) }
        activity.startActivity(intent)
    }

    override fun valnorenGet(url: String) = Unit

    override fun valnorenPost(url: String, data: Map<String, Any?>) = Unit

    override fun endFlow() = Unit

    override fun login() = Unit

    override fun deferred(action: HelpAction) = Unit

    override fun openModal(modalKey: String) = Unit

    override fun closeModal() = Unit
}

/** Hands [queryTypes] to the contact form as the reasons to pick from. */
internal fun Intent.putHelpQueries(queryTypes: List<HelpQueryType>): Intent = putParcelableArrayListExtra(
    "com.renvalio.dispatcher.help.EXTRA_HELP_QUERIES",
    ArrayList(queryTypes.map { FormQueryType(it.displayName, it.id.orEmpty(), it.selected) }),
)
