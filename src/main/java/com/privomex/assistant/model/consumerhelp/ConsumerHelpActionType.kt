/*
 * Lists the action kinds a help step can trigger, each serialized under the same string it keeps
 * in value.
 */
package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UNKNOWN is read only from the literal "Unknown"; the enum defines no mapping for other strings.
 */
@Serializable
enum class ConsumerHelpActionType(val value: String) {
    @SerialName("LogIn") LOGIN("LogIn"),
    @SerialName("Call") CALL("Call"),
    @SerialName("LiveChat") LIVECHAT("LiveChat"),
    @SerialName("Link") LINK("Link"),
    @SerialName("HelpArticleLink") HELP_ARTICLE_LINK("HelpArticleLink"),
    @SerialName("ValnorenGet") VALNOREN_GET("ValnorenGet"),
    @SerialName("ValnorenPost") VALNOREN_POST("ValnorenPost"),
    @SerialName("EndFlow") END_FLOW("EndFlow"),
    /**
     * The serial name and value are "Email", although the constant is MAIL.
     */
    @SerialName("Email") MAIL("Email"),
    @SerialName("Deferred") DEFERRED("Deferred"),
    @SerialName("OpenModal") OPEN_MODAL("OpenModal"),
    @SerialName("CloseModal") CLOSE_MODAL("CloseModal"),
    @SerialName("Faq") FAQ("Faq"),
    @SerialName("NoAction") NO_ACTION("NoAction"),
    @SerialName("Unknown") UNKNOWN("Unknown");
}
