package helpactions

import app.display.HelpAction
import app.display.handleAction
import app.listener.HelpActionHandler

/**
 * app.display's [HelpAction.handleAction] in the form that ArticleViewerFragment and the flow
 * sheet's ActionListenerHandler call it: [listener] carries out the action its type names.
 */
fun handleAction(action: HelpAction, listener: HelpActionHandler) = action.handleAction(listener)

/** The actions the consumer-help customisation offers for an order, in the server's order. */
class HelpActions(val actions: List<HelpAction>)
