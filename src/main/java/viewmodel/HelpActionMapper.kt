/*
 * Turns each consumer-help API action into the help centre's HelpAction. The when in toHelpAction
 * fixes, for each subtype, the HelpActionType and what is passed as the action target, and
 * helpAction fills in the rest. Live chat is the only case that passes department, notes and tags,
 * and its null action becomes empty text. Email passes its own id as the target, plus its queries.
 * End-flow, close-modal, FAQ, no-action and log-in pass no target, so it stays empty. The button
 * variant is the ButtonVariant whose value equals the API button type's name; if none matches,
 * first throws NoSuchElementException.
 */
package viewmodel

import app.display.ButtonEvent
import app.display.ButtonVariant
import app.display.HelpAction
import app.display.HelpActionType
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiButtonEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiButtonType
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.model.articles.HelpQueryType

/**
 * The help centre's button for an action of the consumer-help customisation: its title, its type
 * and what it acts on (the url, number, article or department it names; the action's id for an
 * email, which also carries its query types).
 */
internal fun ApiHelpAction.toHelpAction(): HelpAction = when (this) {
    is ApiHelpAction.ApiHelpLiveChat -> helpAction(id, title, preText, postText, HelpActionType.LIVECHAT, buttonType, buttonEvent, action.orEmpty(), department, notes, tags)
    is ApiHelpAction.ApiHelpEmail -> helpAction(id, title, preText, postText, HelpActionType.MAIL, buttonType, buttonEvent, id, queries = queries.map { HelpQueryType(it.id, it.displayName, it.selected) })
    is ApiHelpAction.ApiHelpCall -> helpAction(id, title, preText, postText, HelpActionType.CALL, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpLink -> helpAction(id, title, preText, postText, HelpActionType.LINK, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpEndFlow -> helpAction(id, title, preText, postText, HelpActionType.END_FLOW, buttonType, buttonEvent)
    is ApiHelpAction.ApiHelpDeferred -> helpAction(id, title, preText, postText, HelpActionType.DEFERRED, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpValnorenGet -> helpAction(id, title, preText, postText, HelpActionType.VALNOREN_GET, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpValnorenPost -> helpAction(id, title, preText, postText, HelpActionType.VALNOREN_POST, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpOpenModal -> helpAction(id, title, preText, postText, HelpActionType.OPEN_MODAL, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpCloseModal -> helpAction(id, title, preText, postText, HelpActionType.CLOSE_MODAL, buttonType, buttonEvent)
    is ApiHelpAction.ApiHelpHelpArticleLink -> helpAction(id, title, preText, postText, HelpActionType.HELP_ARTICLE_LINK, buttonType, buttonEvent, action)
    is ApiHelpAction.ApiHelpFaq -> helpAction(id, title, preText, postText, HelpActionType.FAQ, buttonType, buttonEvent)
    is ApiHelpAction.ApiHelpNoAction -> helpAction(id, title, preText, postText, HelpActionType.NO_ACTION, buttonType, buttonEvent)
    is ApiHelpAction.ApiHelpLogIn -> helpAction(id, title, preText, postText, HelpActionType.LOGIN, buttonType, buttonEvent)
}

/** The help centre's buttons post no flow data; a post does nothing there. */
private fun helpAction(
    id: String, title: String, preText: List<String>?, postText: List<String>?, type: HelpActionType, buttonType: ApiButtonType,
    buttonEvent: ApiButtonEvent?, action: String = "", department: String? = null, notes: String? = null,
    tags: List<String>? = null, queries: List<HelpQueryType>? = null,
) = HelpAction(
    id, title, preText, postText, type, ButtonVariant.values().first { it.value == buttonType.name }, "", action,
    department, tags, notes, buttonEvent?.toButtonEvent(), null, queries,
)

/**
 * Copies the button's analytics event field by field, turning value into text with toString. A
 * null value stays null, and so does the whole event when the action has none, through the safe
 * call in helpAction.
 */
private fun ApiButtonEvent.toButtonEvent() = ButtonEvent(category, action, label, value?.toString())
