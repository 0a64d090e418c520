package com.privomex.assistant.sdk.model

import com.privomex.assistant.model.UserAssistantResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.UUID

/**
 * One entry of the chat as it is shown; the id keys it in the conversation list.
 */
@Serializable
sealed class DisplayMessage {
    abstract val id: String

    @Serializable
    @SerialName("User")
    data class User(
        val text: String,
        override val id: String = UUID.randomUUID().toString(),
    ) : DisplayMessage()

    @Serializable
    @SerialName("Assistant")
    data class Assistant(
        val response: UserAssistantResponse,
        val cached: Boolean = false,
        override val id: String = UUID.randomUUID().toString(),
    ) : DisplayMessage() {
        /** Set once its text has been typed out, so it is shown at once from then on. */
        @Transient
        var isAnimated: Boolean = cached
    }

    @Serializable
    @SerialName("Developer")
    data class Developer(
        val text: String,
        override val id: String = UUID.randomUUID().toString(),
    ) : DisplayMessage()

    @Serializable
    @SerialName("Warning")
    data class Warning(
        val text: String,
        override val id: String = UUID.randomUUID().toString(),
    ) : DisplayMessage()
}
