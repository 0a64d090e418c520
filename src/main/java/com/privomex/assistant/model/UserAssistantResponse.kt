/*
 * Models the assistant's reply shapes as subtypes of one sealed, kotlinx-serializable class, so a
 * polymorphic serializer writes a type tag taken from each subtype's @SerialName and reads the
 * matching subtype back. The replies cover plain and auxiliary messages, choice prompts, FAQ
 * links, failures, sign-in prompts, search pages, menu and basket steps, reorders, order history
 * and recommendations. Several fields are renamed on the wire, either to snake_case keys or to map
 * the suggestedActions key onto a differently named property.
 */
package com.privomex.assistant.model

import com.privomex.assistant.model.consumerhelp.ConsumerHelpEvent
import com.privomex.assistant.model.consumerhelp.ConsumerHelpItem
import com.privomex.assistant.model.display.DisplayMenuItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class UserAssistantResponse {

    /**
     * Each concrete subtype overrides this, and several default it to an empty string, so a caller
     * cannot rely on it being non-empty.
     */
    abstract val message: String

    // Nested sealed hierarchy with its own short serial name; its subtypes are also UserAssistantResponse subtypes.
    @Serializable
    @SerialName("Auxiliary")
    sealed class Auxiliary : UserAssistantResponse() {
        /**
         * Its tag is "Auxiliary.Message", so it does not clash with the top-level "Message".
         *
         * This is distinct from the top-level Message: its serial name includes Auxiliary, and its
         * text travels in content rather than message.
         */
        @Serializable
        @SerialName("Auxiliary.Message")
        data class Message(
            override val message: String,
            val content: String,
            val persistMessage: Boolean = false,
            val clearMessage: Boolean = false,
        ) : Auxiliary()
    }

    /**
     * The property _suggestedActionsOld is written and read under the JSON key suggestedActions,
     * beside the separate actions key; both hold SuggestedAction lists and are filled
     * independently.
     */
    @Serializable
    @SerialName("Message")
    data class Message(
        override val message: String,
        val persistMessage: Boolean = false,
        val actions: List<SuggestedAction> = emptyList(),
        @SerialName("suggestedActions")
        val _suggestedActionsOld: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    /**
     * Only actions must be given on construction; message defaults to empty, option to RETRY and
     * event to null.
     */
    @Serializable
    @SerialName("MessageWithSingleChoiceOption")
    data class MessageWithSingleChoiceOption(
        override val message: String = "",
        val option: String = "RETRY",
        val event: ConsumerHelpEvent? = null,
        val actions: List<DisplayAction>,
    ) : UserAssistantResponse()

    /**
     * itemSelectionId travels under the snake_case key item_selection_id; nothing here ties the
     * sizes of messages and items together.
     */
    @Serializable
    @SerialName("MessageWithItemSelection")
    data class MessageWithItemSelection(
        override val message: String = "",
        @SerialName("item_selection_id")
        val itemSelectionId: String,
        val messages: List<String>,
        val items: List<ConsumerHelpItem>
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("HtmlMessageWithSingleChoiceOption")
    data class HtmlMessageWithSingleChoiceOption(
        override val message: String = "",
        @SerialName("choice_id")
        val choiceId: String,
        val messages: List<String>,
        val actions: List<DisplayAction>,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("HelpFaqArticle")
    data class HelpFaqArticle(
        override val message: String = "",
        val actions: List<DisplayFaqLink>,
    ) : UserAssistantResponse()

    @Serializable
    data class UnknownMessage(
        override val message: String = "Sorry, I don't understand the question. Could you rephrase your question?",
        val type: String,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("FailureResponse")
    data class FailureResponse(
        override val message: String = "",
        val reason: FailureReason
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("AuthenticationRequired")
    data class AuthenticationRequired(
        override val message: String,
        val postcode: String? = null,
    ) : UserAssistantResponse()

    class OrderListSelection protected constructor() : UserAssistantResponse() {
        override lateinit var message: String
        lateinit var options: List<MessageOption<OrderDetails>>

        // Compares only message and options; reading either before it is assigned throws
        // UninitializedPropertyAccessException, and the same holds for hashCode and toString.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderListSelection) return false
            if (message != other.message) return false
            if (options != other.options) return false
            return true
        }

        // Combines the two hashes in data-class style: for a message hash of 2 and an options hash
        // of 5, the result is 2 * 31 + 5 = 67.
        override fun hashCode(): Int = message.hashCode() * 31 + options.hashCode()

        override fun toString(): String = "OrderListSelection(message=$message, options=$options)"
    }

    /**
     * page and pageSize are passed through unchecked, and basketSummaryId is required, unlike in
     * RetailerSearchResponse below, which has no basket link.
     */
    @Serializable
    @SerialName("ProductSearchResponse")
    data class ProductSearchResponse(
        override val message: String,
        val pageSize: Int,
        val page: Int,
        val results: ProductSearchResult,
        val basketSummaryId: String,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("RetailerSearchResponse")
    data class RetailerSearchResponse(
        override val message: String,
        val pageSize: Int,
        val page: Int,
        val retailers: List<Retailer>,
    ) : UserAssistantResponse()

    /**
     * Unlike the other suggestedActions fields, this one is a list of plain strings rather than
     * SuggestedAction objects, so the same key decodes differently under this tag.
     */
    @Serializable
    @SerialName("MenuAgentResponse")
    data class MenuAgentResponse(
        override val message: String,
        val actions: List<SuggestedAction> = emptyList(),
        @SerialName("suggestedActions")
        val _suggestedActionsOld: List<String> = emptyList(),
    ) : UserAssistantResponse()

    /**
     * orderReadyAction and orderReadyText use snake_case keys; upsellMessage has no default and
     * must be supplied even when there is nothing to upsell.
     */
    @Serializable
    @SerialName("InstantOrderItemsResponse")
    data class InstantOrderItemsResponse(
        override val message: String,
        @SerialName("order_ready_action")
        val orderReadyAction: String,
        @SerialName("order_ready_text")
        val orderReadyText: String,
        val items: List<DisplayMenuItem>,
        val retailer: Retailer,
        val basketInfo: ClientBasketInfo,
        val basketEvents: List<BasketEventInfo> = emptyList(),
        val upsellMessage: String,
        val actions: List<SuggestedAction> = emptyList(),
        @SerialName("suggestedActions")
        val _suggestedActionsOld: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MenuAgentCustomizingItemResponse")
    data class MenuAgentCustomizingItemResponse(
        override val message: String,
        val item: DisplayMenuItem,
        val basketEvent: BasketEventInfo? = null,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MenuAgentCustomizingItemReadyResponse")
    data class MenuAgentCustomizingItemReadyResponse(
        override val message: String,
        val item: DisplayMenuItem,
    ) : UserAssistantResponse()

    /**
     * Single-item counterpart of ReorderItemsAddedToBasketResponse: one item and an optional
     * basketEvent instead of item and basketEvents lists.
     */
    @Serializable
    @SerialName("MenuAgentItemAddedToBasketResponse")
    data class MenuAgentItemAddedToBasketResponse(
        override val message: String,
        val basketSummaryId: String,
        val item: DisplayMenuItem,
        val retailer: Retailer,
        val basketInfo: ClientBasketInfo,
        val basketEvent: BasketEventInfo? = null,
        val upsellMessage: String,
        val actions: List<SuggestedAction> = emptyList(),
        @SerialName("suggestedActions")
        val _suggestedActionsOld: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()


    @Serializable
    @SerialName("ReorderResponse")
    data class ReorderResponse(
        override val message: String,
        val orders: List<OrderDetails> = emptyList(),
    ) : UserAssistantResponse()

    /**
     * The Kotlin name differs from the wire tag, so this class is serialized and matched as
     * OrderHistory.
     */
    @Serializable
    @SerialName("OrderHistory")
    data class OrderEnquiryResponse(
        override val message: String,
        val history: OrderHistory,
    ) : UserAssistantResponse()

    /**
     * choiceId is optional here but uses the same choice_id key that
     * HtmlMessageWithSingleChoiceOption requires.
     */
    @Serializable
    @SerialName("ReorderClarificationResponse")
    data class ReorderClarificationResponse(
        override val message: String,
        val items: List<ReorderOrderDetails>,
        @SerialName("choice_id")
        val choiceId: String? = null,
    ) : UserAssistantResponse()

    /**
     * telleNia is nullable here with a default of 0, whereas ReorderOrderDetails declares it
     * non-null.
     */
    @Serializable
    @SerialName("ReorderItemsAddedToBasketResponse")
    data class ReorderItemsAddedToBasketResponse(
        override val message: String,
        val basketSummaryId: String,
        val items: List<DisplayMenuItem>,
        val retailer: Retailer,
        val basketInfo: ClientBasketInfo,
        val telleNia: Int? = 0,
        val basketEvents: List<BasketEventInfo> = emptyList(),
        val upsellMessage: String,
        val actions: List<SuggestedAction> = emptyList(),
        @SerialName("suggestedActions")
        val _suggestedActionsOld: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()


    @Serializable
    data class ReorderOrderDetails(
        val restaurantId: String,
        val retailerName: String,
        val logoUrl: String?,
        val orderId: String,
        val createdAt: String,
        val items: List<DisplayMenuItem>,
        val itemCount: Int,
        val telleNia: Int = 0,
        val canReorder: Boolean = false
    )

    @Serializable
    @SerialName("RecommendationsSearchResponse")
    data class RecommendationsSearchResponse(
        override val message: String,
        val recommendations: Recommendations,
    ) : UserAssistantResponse()

}
