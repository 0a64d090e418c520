package helpactions

import app.display.HelpAction
import app.display.HelpActionType
import contactactions.ActionListener

/**
 * Carries out [action] through [listener]: links and help articles open, calls dial, the FAQ and
 * the contact form open, live chat starts. Other actions belong to the consumer-help flow and do nothing here.
 */
fun handleAction(action: HelpAction, listener: ActionListener) {
    val payload = action.action.ifEmpty { action.value }
    when (action.type) {
        HelpActionType.LINK -> listener.openLink(payload)
        HelpActionType.CALL -> listener.call(payload)
        HelpActionType.HELP_ARTICLE_LINK -> listener.openArticle(payload)
        HelpActionType.FAQ -> listener.openFaq()
        HelpActionType.MAIL -> listener.openContactForm(action.title)
        HelpActionType.LIVECHAT -> listener.startLiveChat(action.department, action.notes, action.tags)
        else -> Unit
    }
}
