/*
 * Routes a HelpAction to the matching HelpActionHandler method, and opens a help-centre URL with a
 * fallback path when no activity can handle it.
 */
package app.display

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import app.crashreport.DebugLog
import app.help.HelpCentreIntentCreator
import app.help.R
import app.listener.HelpActionHandler
import com.renvalio.helpcentre.model.OrderWrapper

/**
 * Calls exactly one listener method chosen by the action's type and passes only what that method
 * takes. For example, LIVECHAT hands over department, notes and tags, while DEFERRED passes the
 * whole action. Any other type does nothing.
 */
fun HelpAction.handleAction(listener: HelpActionHandler) {
    when (type) {
        HelpActionType.CALL -> listener.call(action)
        HelpActionType.VALNOREN_GET -> listener.valnorenGet(action)
        HelpActionType.VALNOREN_POST -> listener.valnorenPost(action, data)
        HelpActionType.END_FLOW -> listener.endFlow()
        HelpActionType.HELP_ARTICLE_LINK -> listener.helpArticleLink(action)
        HelpActionType.LINK -> listener.link(action)
        HelpActionType.LIVECHAT -> listener.liveChat(action, department, notes, tags)
        HelpActionType.LOGIN -> listener.login()
        HelpActionType.DEFERRED -> listener.deferred(this)
        HelpActionType.MAIL -> listener.mail(queryTypes)
        HelpActionType.OPEN_MODAL -> listener.openModal(action)
        HelpActionType.CLOSE_MODAL -> listener.closeModal()
        HelpActionType.FAQ -> listener.faq()
        else -> {}
    }
}

/**
 * Tries the intent from createIntent first. If no activity is found, it logs the message and tries
 * createFallbackIntent. If that also fails, it shows a long generic error toast instead of
 * throwing. Only ActivityNotFoundException is caught.
 */
fun openHelpCentreUrl(context: Context, helpCentreIntentCreator: HelpCentreIntentCreator, url: String, wrapper: OrderWrapper? = null) {
    try {
        context.startActivity(helpCentreIntentCreator.createIntent(context, url))
    } catch (e: ActivityNotFoundException) {
        DebugLog.logDebug(e.message ?: "")
        try {
            context.startActivity(helpCentreIntentCreator.createFallbackIntent(url))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.help_error_generic_description, Toast.LENGTH_LONG).show()
        }
    }
}
