package flow

import androidx.fragment.app.Fragment
import app.display.HelpAction
import app.display.HelpActionType
import app.helpcentre.configuration.ConsumerHelpConfiguration
import contactactions.ActionListener
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment
import helpcentre.HelpCentreIntentCreator
import steps.FlowStepResponse

/**
 * Carries out the actions of the consumer-help flow sheet it is attached to. Flow requests go to
 * the sheet's handlers: a get to the url handler, a post (the action's url and data) to the remote
 * data handler; each handler answers true when the action ended the flow, which then closes the
 * sheet. Ending the flow closes it too; links, calls, help articles, the FAQ, the contact form
 * and live chat open from the sheet's activity, about the order the flow is for, and close it. A
 * modal (one of the step's modals, by the action's key) opens as its own sheet over this one.
 */
class ActionListenerHandler(
    private val helpCentreIntentCreator: HelpCentreIntentCreator,
    private val helpCentreConfiguration: ConsumerHelpConfiguration,
) {
    private var fragment: Fragment? = null
    private var urlActionHandler: ((String) -> Boolean)? = null
    private var remoteDataHandler: ((String, Map<String, Any>) -> Pair<Boolean, Map<String, Any>>)? = null
    private var dismissHandler: (() -> Unit)? = null
    private var state: FlowStateData? = null

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setUrlActionHandler(handler: (String) -> Boolean) {
        urlActionHandler = handler
    }

    fun setRemoteDataHandler(handler: (String, Map<String, Any>) -> Pair<Boolean, Map<String, Any>>) {
        remoteDataHandler = handler
    }

    fun setDismissHandler(handler: () -> Unit) {
        dismissHandler = handler
    }

    fun setState(state: FlowStateData) {
        this.state = state
    }

    /** Starts live chat with [department], the agent's [notes] and [tags], about [orderId]. */
    fun startChat(department: String?, notes: String?, orderId: String?, tags: List<String>) {
        contactListener()?.run {
            this.orderId = orderId
            liveChat(null, department, notes, tags)
        }
    }

    fun onAction(action: HelpAction) {
        val payload = action.action.ifEmpty { action.value }
        val endsFlow = when (action.type) {
            HelpActionType.VALNOREN_GET -> urlActionHandler?.invoke(payload) ?: false
            HelpActionType.VALNOREN_POST -> {
                // Null values are left out of the posted form.
                val data = action.data.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
                remoteDataHandler?.invoke(payload, data)?.first ?: false
            }
            HelpActionType.END_FLOW, HelpActionType.CLOSE_MODAL -> true
            HelpActionType.OPEN_MODAL -> {
                openModal(payload)
                false
            }
            // The screen opened takes over from the sheet.
            HelpActionType.LINK, HelpActionType.CALL, HelpActionType.HELP_ARTICLE_LINK,
            HelpActionType.FAQ, HelpActionType.MAIL, HelpActionType.LIVECHAT ->
                contactListener()?.let { listener ->
                    helpactions.handleAction(action, listener)
                    true
                } ?: false
            else -> false
        }
        if (endsFlow) dismissHandler?.invoke()
    }

    private fun openModal(modalKey: String) {
        val step = state?.modals?.get(modalKey) ?: return
        fragment?.let { fragment ->
            ConsumerHelpApiFlowFragment.newInstanceWithStep(FlowStepResponse(modalKey, step))
                .show(fragment.childFragmentManager, MODAL_TAG)
        }
    }

    private fun contactListener(): ActionListener? {
        val activity = fragment?.activity ?: return null
        return ActionListener(activity, helpCentreIntentCreator, helpCentreConfiguration).apply {
            orderId = state?.url?.let { orderIdOf(it) }
        }
    }

    /** The order a flow url is about: its orderId query parameter. */
    private fun orderIdOf(url: String): String? =
        url.substringAfter('?', "").split('&')
            .firstOrNull { it.startsWith("orderId=") }
            ?.substringAfter('=')

    private companion object {
        const val MODAL_TAG = "HelpModal"
    }
}
