package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonElement

@Serializable
sealed class ApiHelpAction {

    /**
     * Start Live Chat Action
     * Example label: Start Live Chat
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("LiveChat")
    data class ApiHelpLiveChat(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String? = null,
        val department: String? = null,
        val notes: String? = null,
        val tags: List<String> = emptyList(),
    ) : ApiHelpAction()

    /**
     * Start Email Action
     * Example label: Email us about this issue
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     * @param queries - Query types, serialized as "queryTypes"
     */
    @Serializable
    @SerialName("Email")
    data class ApiHelpEmail(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        @SerialName("queryTypes")
        val queries: List<ApiHelpQueryType> = emptyList(),
    ) : ApiHelpAction()

    /**
     * Start Push to Phone Action
     */
    @Serializable
    @SerialName("Call")
    data class ApiHelpCall(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
    ) : ApiHelpAction()

    /**
     * Open Link Action
     * Example: Read more about this issue
     */
    @Serializable
    @SerialName("Link")
    data class ApiHelpLink(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
    ) : ApiHelpAction()

    /**
     * End Flow Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("EndFlow")
    data class ApiHelpEndFlow(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    /**
     * Deferred Action
     * Example label: Deferred
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("Deferred")
    data class ApiHelpDeferred(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
    ) : ApiHelpAction()

    /**
     * ValnorenGet Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("ValnorenGet")
    data class ApiHelpValnorenGet(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
    ) : ApiHelpAction()

    /**
     * ValnorenPost Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     * @param data - A data object that can be any JSON structure
     */
    @Serializable
    @SerialName("ValnorenPost")
    data class ApiHelpValnorenPost(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
        val data: JsonElement,
    ) : ApiHelpAction()

    /**
     * OpenModal Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("OpenModal")
    data class ApiHelpOpenModal(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
    ) : ApiHelpAction()

    /**
     * CloseModal Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("CloseModal")
    data class ApiHelpCloseModal(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    /**
     * HelpArticleLink Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("HelpArticleLink")
    data class ApiHelpHelpArticleLink(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
        val action: String,
    ) : ApiHelpAction()

    /**
     * FAQ Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("Faq")
    data class ApiHelpFaq(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    /**
     * NoAction Action
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("NoAction")
    data class ApiHelpNoAction(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    /**
     * LogIn Action
     * Example label: Log In
     *
     * @param title - Used for any text to be displayed.
     * @param preText - Used for any text that is displayed before, ideally within the card body.
     * @param postText - Used for any text that is displayed after, ideally within the card foot.
     * @param buttonType - Tells the UI which button style to use
     */
    @Serializable
    @SerialName("LogIn")
    data class ApiHelpLogIn(
        val id: String,
        val title: String,
        val preText: List<String>? = emptyList(),
        val postText: List<String>? = emptyList(),
        val buttonType: ApiButtonType,
        val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()
}
