package actions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqListDestination
import app.help.destination.HelpFormContactDestination
import app.navigation.Navigator
import com.renvalio.help.livechat.LivechatActivity
import com.renvalio.helpcentre.model.consumerhelp.ActionType
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment
import helpaction.HelpAction
import helpaction.HelpModal

/**
 * Performs the help actions of the fragment it is attached to: links, help articles, the FAQ list,
 * the contact form, phone calls and live chat (with the action's department, about the route's
 * order); a consumer-help flow (its first step at the action's url) opens in the flow sheet over
 * the fragment. Modal actions are looked up in the modals last set.
 */
class ActionListenerHandler(private val navigator: Navigator) {

    private var fragment: Fragment? = null

    private var modals: Map<String, HelpModal> = emptyMap()

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setModals(modals: Map<String, HelpModal>) {
        this.modals = modals
    }

    fun onAction(action: HelpAction) {
        val context = fragment?.context ?: return
        when (action.type) {
            ActionType.LINK -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.payload)))
            ActionType.CALL -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${action.payload}")))
            ActionType.HELP_ARTICLE_LINK -> navigator.navigate(context, HelpArticleDestination(action.payload))
            ActionType.FAQ -> navigator.navigate(context, HelpFaqListDestination())
            ActionType.MAIL -> navigator.navigate(context, HelpFormContactDestination(contactReason = action.payload))
            ActionType.VALNOREN_GET -> fragment?.let { fragment ->
                ConsumerHelpApiFlowFragment.newInstance(action.payload, "GET")
                    .show(fragment.childFragmentManager, FLOW_TAG)
            }
            ActionType.LIVECHAT -> context.startActivity(
                Intent(context, LivechatActivity::class.java)
                    .putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", "help_centre")
                    .putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", fragment?.activity?.intent?.data?.getQueryParameter("orderId").orEmpty())
                    .apply { action.payload.takeIf { it.isNotEmpty() }?.let { putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", it) } }
            )
            ActionType.OPEN_MODAL -> modals[action.payload]?.actions?.firstOrNull()?.let { onAction(it) }
            else -> Unit
        }
    }

    private companion object {
        const val FLOW_TAG = "consumer_help_flow"
    }
}
