/*
 * Holds one serializable action for display: its title and message, an action type, a free-form
 * style string, string key-value data, and offline ticket query types. When query types are
 * missing from the serialized data, they default to an empty list.
 */
package com.privomex.assistant.model

import com.privomex.assistant.model.consumerhelp.ConsumerHelpActionType
import com.privomex.assistant.model.consumerhelp.OfflineTicketQueryType
import kotlinx.serialization.Serializable

@Serializable
data class DisplayAction(
    val id: String,
    val title: String,
    val message: String,
    val type: ConsumerHelpActionType,
    val style: String,
    val data: Map<String, String>,
    val queryTypes: List<OfflineTicketQueryType> = emptyList(),
) {
    /**
     * Returns true only for the ten action types listed here and false for any other value. A new
     * action type therefore counts as unknown until it is added to this branch.
     */
    fun isKnownType(): Boolean = when (type) {
        ConsumerHelpActionType.LOGIN, ConsumerHelpActionType.CALL, ConsumerHelpActionType.HELP_ARTICLE_LINK, ConsumerHelpActionType.MAIL,
        ConsumerHelpActionType.FAQ, ConsumerHelpActionType.NO_ACTION, ConsumerHelpActionType.OPEN_MODAL, ConsumerHelpActionType.CLOSE_MODAL,
        ConsumerHelpActionType.LINK, ConsumerHelpActionType.LIVECHAT,
        -> true
        else -> false
    }
}
