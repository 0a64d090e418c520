package com.privomex.assistant.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class UserAssistantResponse {
    @Serializable
    data class AuthenticationRequired(
        val postcode: String? = null,
    ) : UserAssistantResponse()

    // Nested sealed hierarchy with its own short serial name; its subtypes are also UserAssistantResponse subtypes.
    @Serializable
    @SerialName("Auxiliary")
    sealed class Auxiliary : UserAssistantResponse() {
        /**
         * This is distinct from the top-level Message: its serial name includes Auxiliary, and its
         * text travels in content rather than message.
         */
        @Serializable
        data class Message(
            val content: String,
            val persistMessage: Boolean = false,
            val clearMessage: Boolean = false,
        ) : Auxiliary()
    }

    @Serializable
    data class Message(
        val message: String,
        val persistMessage: Boolean = false,
    ) : UserAssistantResponse()

    @Serializable
    data class MessageWithItemSelection(
        val message: String,
        @SerialName("item_selection_id")
        val itemSelectionId: String,
    ) : UserAssistantResponse()

    /**
     * Decoding without option yields "RETRY"; whether that default is written out depends on the
     * Json encodeDefaults setting.
     */
    @Serializable
    data class MessageWithSingleChoiceOption(
        val message: String,
        val option: String = "RETRY",
    ) : UserAssistantResponse()

    @Serializable
    data class FailureResponse(
        val message: String,
    ) : UserAssistantResponse()

    @Serializable
    data class HtmlMessageWithSingleChoiceOption(
        val message: String,
        @SerialName("choice_id")
        val choiceId: String,
    ) : UserAssistantResponse()

    /**
     * A missing message, whether on construction or on decode, falls back to the rephrase prompt.
     */
    @Serializable
    data class UnknownMessage(
        val message: String = "Sorry, I don't understand the question. Could you rephrase your question?",
    ) : UserAssistantResponse()

    @Serializable
    data class OrderEnquiryResponse(
        val message: String,
    ) : UserAssistantResponse()

    @Serializable
    data class MenuAgentItemAddedToBasketResponse(
        val message: String,
        val basketSummaryId: String,
    ) : UserAssistantResponse()

    @Serializable
    data class MenuAgentCustomizingItemResponse(
        val message: String
    ) : UserAssistantResponse()

    @Serializable
    data class MenuAgentCustomizingItemReadyResponse(
        val message: String
    ) : UserAssistantResponse()

    @Serializable
    data class MenuAgentResponse(
        val message: String,
    ) : UserAssistantResponse()

    @Serializable
    data class ProductSearchResponse(
        val message: String,
        val basketSummaryId: String
    ) : UserAssistantResponse()

    @Serializable
    data class InstantOrderItemsResponse(
        @SerialName("order_ready_action")
        val orderReadyAction: String,
        @SerialName("order_ready_text")
        val orderReadyText: String,
    ): UserAssistantResponse()

    @Serializable
    data class RetailerSearchResponse(
        val message: String
    ) : UserAssistantResponse()

    @Serializable
    data class RecommendationsSearchResponse(
        val message: String
    ) : UserAssistantResponse()

    @Serializable
    data class HelpFaqArticle(
        val message: String
    ) : UserAssistantResponse()

    @Serializable
    data class ReorderItemsAddedToBasketResponse(
        val message: String,
        val basketSummaryId: String,
    ) : UserAssistantResponse()

    @Serializable
    data class ReorderClarificationResponse(
        val message: String,
        @SerialName("choice_id")
        val choiceId: String? = null,
    ) : UserAssistantResponse()

}
