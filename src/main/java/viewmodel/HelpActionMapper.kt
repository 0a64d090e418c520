package viewmodel

import app.display.ButtonEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiButtonEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.model.consumerhelp.ActionType
import helpaction.HelpAction

/**
 * The help centre's button for an action of the consumer-help customisation: its title, its type
 * and what it acts on (the url, number, article or department it names; the action's id for an
 * email).
 */
internal fun ApiHelpAction.toHelpAction(): HelpAction = when (this) {
    is ApiHelpAction.ApiHelpLiveChat -> HelpAction(title, ActionType.LIVECHAT, department ?: "", buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpEmail -> HelpAction(title, ActionType.MAIL, id, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpCall -> HelpAction(title, ActionType.CALL, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpLink -> HelpAction(title, ActionType.LINK, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpEndFlow -> HelpAction(title, ActionType.END_FLOW, "", buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpDeferred -> HelpAction(title, ActionType.DEFERRED, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpValnorenGet -> HelpAction(title, ActionType.VALNOREN_GET, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpValnorenPost -> HelpAction(title, ActionType.VALNOREN_POST, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpOpenModal -> HelpAction(title, ActionType.OPEN_MODAL, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpCloseModal -> HelpAction(title, ActionType.CLOSE_MODAL, "", buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpHelpArticleLink -> HelpAction(title, ActionType.HELP_ARTICLE_LINK, action, buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpFaq -> HelpAction(title, ActionType.FAQ, "", buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpNoAction -> HelpAction(title, ActionType.NO_ACTION, "", buttonEvent?.toButtonEvent())
    is ApiHelpAction.ApiHelpLogIn -> HelpAction(title, ActionType.LOGIN, "", buttonEvent?.toButtonEvent())
}

private fun ApiButtonEvent.toButtonEvent() = ButtonEvent(category, action, label, value?.toString())
