package app.listener

import app.display.HelpAction
import com.renvalio.helpcentre.model.articles.HelpQueryType

/**
 * What a help screen does with each type of help action; app.display's HelpAction.handleAction
 * calls the one member that the action's type names, with the action's fields.
 */
interface HelpActionHandler {
    fun call(phoneNumber: String)
    fun valnorenGet(url: String)
    fun valnorenPost(url: String, data: Map<String, Any?>)
    fun endFlow()
    fun helpArticleLink(articleId: String)
    fun link(url: String)

    /** A live chat action names no url, so [action] may be absent. */
    fun liveChat(action: String?, department: String?, notes: String?, tags: List<String>)
    fun login()
    fun deferred(action: HelpAction)
    fun mail(queryTypes: List<HelpQueryType>)
    fun openModal(modalKey: String)
    fun closeModal()
    fun faq()
}
