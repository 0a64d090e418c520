package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.display.HelpAction
import app.display.handleAction
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqListDestination
import app.help.destination.HelpFormContactDestination
import app.listener.HelpActionHandler
import app.navigation.Navigator
import com.renvalio.help.livechat.LivechatActivity
import contactactions.putHelpQueries
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment
import helpaction.HelpModal

/**
 * Performs the help actions of the fragment it is attached to: links, help articles, the FAQ list,
 * the contact form (with the action's query types), phone calls and live chat (with the action's
 * department, about the route's order); a consumer-help flow (its first step at the action's url)
 * opens in the flow sheet over the fragment, and so does a modal (looked up in the modals last set), as its step.
 */
class ActionListenerHandler(private val navigator: Navigator) : HelpActionHandler {

    private var fragment: Fragment? = null

    private var modals: Map<String, HelpModal> = emptyMap()

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setModals(modals: Map<String, HelpModal>) {
        this.modals = modals
    }

    /** Carries out [action] as a button of the attached fragment would. */
    fun handleAction(action: HelpAction) = action.handleAction(this)

    private fun withContext(block: (Context) -> Unit) {
        fragment?.context?.let(block)
    }

    override fun link(url: String) = withContext { it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }

    override fun call(phoneNumber: String) = withContext { it.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))) }

    override fun helpArticleLink(articleId: String) = withContext { navigator.navigate(it, HelpArticleDestination(articleId)) }

    override fun faq() = withContext { navigator.navigate(it, HelpFaqListDestination()) }

    override fun mail(queryTypes: List<HelpQueryType>) = withContext {
        navigator.navigate(it, HelpFormContactDestination().toIntent(it).putHelpQueries(queryTypes))
    }

    override fun valnorenGet(url: String) = withContext {
        fragment?.let { fragment -> ConsumerHelpApiFlowFragment.newInstance(url, "GET").show(fragment.childFragmentManager, FLOW_TAG) }
    }

    override fun liveChat(action: String?, department: String?, notes: String?, tags: List<String>) = withContext { context ->
        context.startActivity(
            Intent(context, LivechatActivity::class.java)
                .putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", "help_centre")
                .putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", fragment?.activity?.intent?.data?.getQueryParameter("orderId").orEmpty())
                .apply { department?.takeIf { it.isNotEmpty() }?.let { putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", it) } }
        )
    }

    override fun openModal(modalKey: String) {
        val modal = modals[modalKey] ?: return
        fragment?.let { fragment ->
            ConsumerHelpApiFlowFragment.newInstanceWithStep(modal.toFlowStep(modalKey)).show(fragment.childFragmentManager, MODAL_TAG)
        }
    }

    override fun valnorenPost(url: String, data: Map<String, Any?>) = Unit

    override fun endFlow() = Unit

    override fun login() = Unit

    override fun deferred(action: HelpAction) = Unit

    override fun closeModal() = Unit

    private companion object {
        const val FLOW_TAG = "consumer_help_flow"
        const val MODAL_TAG = "HelpModal"
    }
}
