/*
 * Lists the help action kinds. Each @SerializedName tells Gson which JSON string maps to which
 * constant, and value holds the same string for use in code. The constant names do not always
 * match the wire string: MAIL is "Email".
 */
package com.renvalio.helpcentre.model.consumerhelp

import com.google.gson.annotations.SerializedName

enum class ActionType(val value: String) {
    @SerializedName(value = "LogIn") LOGIN("LogIn"),
    @SerializedName(value = "Call") CALL("Call"),
    @SerializedName(value = "LiveChat") LIVECHAT("LiveChat"),
    @SerializedName(value = "Link") LINK("Link"),
    @SerializedName(value = "HelpArticleLink") HELP_ARTICLE_LINK("HelpArticleLink"),
    @SerializedName(value = "ValnorenGet") VALNOREN_GET("ValnorenGet"),
    @SerializedName(value = "ValnorenPost") VALNOREN_POST("ValnorenPost"),
    @SerializedName(value = "EndFlow") END_FLOW("EndFlow"),
    @SerializedName(value = "Email") MAIL("Email"),
    @SerializedName(value = "Deferred") DEFERRED("Deferred"),
    @SerializedName(value = "OpenModal") OPEN_MODAL("OpenModal"),
    @SerializedName(value = "CloseModal") CLOSE_MODAL("CloseModal"),
    @SerializedName(value = "Faq") FAQ("Faq"),
    @SerializedName(value = "NoAction") NO_ACTION("NoAction")
}
