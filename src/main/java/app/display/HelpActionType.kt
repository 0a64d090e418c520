/*
 * Lists the kinds of help action, each matched to its JSON string by SerializedName and also
 * carried in value. Unlike OrderStatus there is no fallback constant, so under Gson's enum
 * handling a string not listed here parses to null.
 */
package app.display

import com.google.gson.annotations.SerializedName

enum class HelpActionType(val value: String) {
    @SerializedName("LogIn")
    LOGIN("LogIn"),

    @SerializedName("Call")
    CALL("Call"),

    @SerializedName("LiveChat")
    LIVECHAT("LiveChat"),

    @SerializedName("Link")
    LINK("Link"),

    @SerializedName("HelpArticleLink")
    HELP_ARTICLE_LINK("HelpArticleLink"),

    /**
     * Valnoren names are used as they stand in both the constant and its JSON string.
     */
    @SerializedName("ValnorenGet")
    VALNOREN_GET("ValnorenGet"),

    @SerializedName("ValnorenPost")
    VALNOREN_POST("ValnorenPost"),

    @SerializedName("EndFlow")
    END_FLOW("EndFlow"),

    /**
     * The constant name MAIL differs from its JSON string Email.
     */
    @SerializedName("Email")
    MAIL("Email"),

    @SerializedName("Deferred")
    DEFERRED("Deferred"),

    @SerializedName("OpenModal")
    OPEN_MODAL("OpenModal"),

    @SerializedName("CloseModal")
    CLOSE_MODAL("CloseModal"),

    @SerializedName("Faq")
    FAQ("Faq"),

    @SerializedName("NoAction")
    NO_ACTION("NoAction"),
}
