/*
 * Renders one assistant chat message by switching on the type of the response inside it and
 * handing off to a dedicated composable for each type, all inside a Row that carries the caller's
 * modifier. Each branch wraps actionHandler in remembered lambdas that turn UI callbacks into
 * AssistantAction values, so the child renderers report user intent without building actions
 * themselves. Most renderers also receive isEnabled, displayMessage and jumpToBottom. Only the
 * login branch gets loginState. Only a first plain message gets userQuickChips. Only the menu
 * agent branch reads isSuggestedActionsEnabled.
 */
package assistant.ui

import analytics.CsatRating
import analytics.SuggestedActionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.assistant.model.DisplayAction
import com.privomex.assistant.model.DisplayFaqLink
import com.privomex.assistant.model.OrderDetails
import com.privomex.assistant.model.ProductSearchItemResult
import com.privomex.assistant.model.RecommendedItem
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.model.RetailerRecommendation
import com.privomex.assistant.model.SuggestedAction
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.model.AssistantArgs.DisplayItemListSelectionData
import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import design.R as DesignR
import help.HelpFaqArticleMessage
import app.meal.ScreenState
import xj.AssistantReorderClarificationMessage
import sdk.R as SdkR
import app.theme.JetTheme
import assistant2.ChatViewModel

/**
 * The suppression covers the complexity of the single large when below, which has one branch per
 * response type.
 */
@Suppress("COGNITIVE_COMPLEXITY")
@Composable
fun AssistantMessage(
    modifier: Modifier = Modifier,
    isFirstMessage: Boolean,
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    actionHandler: (AssistantAction) -> Unit,
    loginState: State<ScreenState>,
    isSuggestedActionsEnabled: Boolean,
    jumpToBottom: MutableState<Long>,
    userQuickChips: Set<ChatViewModel.UserQuickChip>,
) {
    // The caller's modifier applies to this Row wrapper, not to the individual message renderers.
    Row(modifier) {
        displayMessage.response.toString()
        // Binding response in the when subject smart-casts it inside each branch, so a branch can
        // read fields of that subtype, such as retailer, items or actions.
        when (val response = displayMessage.response) {
            is UserAssistantResponse.AuthenticationRequired -> {
                // Keying remember on actionHandler rebuilds the lambda only when a different
                // handler instance arrives. Children then get the same callback reference across
                // recompositions unless the handler itself changes.
                val onLogin = remember(actionHandler) { { actionHandler(AssistantAction.LoginRequested) } }
                // The name and password are forwarded unchanged in SubmitLoginForm, and nothing is
                // checked at this level.
                val onSubmitForm = remember(actionHandler) { { name: String, pass: String -> actionHandler(AssistantAction.SubmitLoginForm(name, pass)) } }
                // This is the only branch that passes loginState on to its renderer.
                showLoginMessage(isEnabled, displayMessage, response, onLogin, onSubmitForm, loginState, jumpToBottom)
            }

            is UserAssistantResponse.OrderListSelection,
            is UserAssistantResponse.FailureResponse -> AssistantMessageBubble {
                // OrderListSelection and FailureResponse share one branch, so response is
                // smart-cast only to their common supertype, and that supertype must declare
                // message for this line to compile.
                Text(response.message, color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
            }
            is UserAssistantResponse.Message -> {
                // isFirstMessage is consulted only for plain Message responses. Every other
                // response type renders the same wherever it appears in the chat.
                if (isFirstMessage) {
                    // The first message gets the raw actionHandler and the quick chips, while
                    // later messages get only a wrapped suggested-action callback.
                    FirstAssistantMessage(displayMessage, response, isEnabled, userQuickChips, actionHandler, jumpToBottom)
                } else {
                    // not first message
                    val onAction = remember(actionHandler) { { action: SuggestedAction -> actionHandler(AssistantAction.SuggestedActionClicked(action, SuggestedActionSource.Conversation)) } }
                    // Suggested actions from an ordinary conversation message are tagged
                    // SuggestedActionSource.Conversation. The menu agent branches use MenuAgent,
                    // and the instant order and reorder basket branches use
                    // InstantOrderItemUpsell.
                    AssistantConversationMessage(isEnabled, displayMessage, response, jumpToBottom, onAction)
                }
            }

            is UserAssistantResponse.RetailerSearchResponse -> {
                // Here RetailerClicked carries the clicked position, unlike the basket branches
                // further down, which send it with the retailer alone.
                val onClick = remember(actionHandler) { { r: Retailer, i: Int -> actionHandler(AssistantAction.RetailerClicked(r, i)) } }
                AssistantRetailerSearchMessage(isEnabled, jumpToBottom, displayMessage, response, onClick)
            }

            is UserAssistantResponse.ProductSearchResponse -> {
                val onRetailerClick = remember(actionHandler) { { r: Retailer, i: Int -> actionHandler(AssistantAction.RetailerClicked(r, i)) } }
                // A product click reports the owning retailer, the product and its position
                // together in one ProductClicked action.
                val onClick = remember(actionHandler) { { r: Retailer, p: ProductSearchItemResult, idx: Int -> actionHandler(AssistantAction.ProductClicked(r, p, idx)) } }
                AssistantProductSearchMessage(isEnabled, displayMessage, response, onRetailerClick, onClick, jumpToBottom)
            }

            is UserAssistantResponse.ReorderResponse -> {
                // Reorder results map a click to ReorderClicked. The order enquiry branch maps a
                // click with the same parameter types to OrderClicked instead.
                val onClick = remember(actionHandler) { { item: OrderDetails, index: Int -> actionHandler(AssistantAction.ReorderClicked(item, index)) } }
                showAssistantReorderMessage(isEnabled, displayMessage, response, onClick, jumpToBottom)
            }

            is UserAssistantResponse.MenuAgentResponse -> {
                // Whether suggested actions show for menu agent replies is controlled by
                // isSuggestedActionsEnabled, which no other branch reads.
                val onAction = remember(actionHandler) { { action: SuggestedAction -> actionHandler(AssistantAction.SuggestedActionClicked(action, SuggestedActionSource.MenuAgent)) } }
                AssistantMenuAgentMessage(isEnabled, displayMessage, response, isSuggestedActionsEnabled, onAction, jumpToBottom)
            }

            is UserAssistantResponse.MenuAgentCustomizingItemResponse -> {
                // Each change is reported as a group plus the chosen modifier or choice, so
                // applying the selection to the item is left to whoever handles the action.
                val onModifierChanged = remember(actionHandler) { { g: EditableMenuItemModifierGroup, m: EditableMenuItemModifier -> actionHandler(AssistantAction.ModifierChanged(g, m)) } }
                val onMealPartChoiceChanged = remember(actionHandler) { { g: EditableMealPartGroup, c: EditableMealPartChoice -> actionHandler(AssistantAction.MealPartChoiceChanged(g, c)) } }
                val onAddSimpleMenuItemToOrderClicked = remember(actionHandler) { { item: EditableMenuItem -> actionHandler(AssistantAction.AddSimpleItemToOrder(item)) } }
                val onApplyModifierGroupToAllClicked = remember(actionHandler) { { group: EditableMenuItemModifierGroup -> actionHandler(AssistantAction.ApplyModifierGroup(group)) } }
                AssistantMenuAgentCustomizingItemMessage(
                    isEnabled, displayMessage, response,
                    onModifierChanged, onMealPartChoiceChanged,
                    onAddSimpleMenuItemToOrderClicked,
                    onApplyModifierGroupToAllClicked,
                    jumpToBottom
                )
            }

            is UserAssistantResponse.MenuAgentCustomizingItemReadyResponse -> {
                // The retailer and item given by the renderer are ignored, so only the index
                // reaches ConfirmAddItemToBasket.
                val onClick = remember(actionHandler) { { _: Retailer, _: EditableMenuItem, i: Int -> actionHandler(AssistantAction.ConfirmAddItemToBasket(i)) } }
                AssistantMenuAgentCustomizingItemReadyMessage(isEnabled, displayMessage, response, onClick, jumpToBottom)
            }

            is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> {
                // This branch and the two other basket branches build the same four callbacks.
                // Apart from the items passed, they differ only in the SuggestedActionSource used
                // for suggested actions, which here is MenuAgent.
                val onMenuItemClicked = remember(actionHandler) { { r: Retailer, item: DisplayMenuItem -> actionHandler(AssistantAction.MenuItemClicked(r, item)) } }
                val onSuggestedActionClicked = remember(actionHandler) {
                    { action: SuggestedAction -> actionHandler(AssistantAction.SuggestedActionClicked(action, SuggestedActionSource.MenuAgent)) }
                }
                val onGoToBasketClicked = remember(actionHandler) {
                    { actionHandler(AssistantAction.GoToBasket) }
                }
                val onRetailerClicked = remember(actionHandler) {
                    { r: Retailer -> actionHandler(AssistantAction.RetailerClicked(r)) }
                }

                // The single added item is wrapped with listOf so AddToBasketMessage always
                // receives a list. The unnamed arguments after the named ones must stay in the
                // renderer's parameter order.
                AddToBasketMessage(
                    isEnabled = isEnabled, displayMessage = displayMessage, retailer = response.retailer,
                    items = listOf(response.item), upsellMessage = response.upsellMessage,
                    suggestedActions = response.actions, onMenuItemClicked,
                    onSuggestedActionClicked, onGoToBasketClicked,
                    onRetailerClicked, jumpToBottom
                )
            }

            is UserAssistantResponse.InstantOrderItemsResponse -> {
                // Instant order results tag their suggested actions with
                // SuggestedActionSource.InstantOrderItemUpsell.
                val onMenuItemClicked = remember(actionHandler) { { r: Retailer, item: DisplayMenuItem -> actionHandler(AssistantAction.MenuItemClicked(r, item)) } }
                val onSuggestedActionClicked = remember(actionHandler) {
                    { action: SuggestedAction -> actionHandler(AssistantAction.SuggestedActionClicked(action, SuggestedActionSource.InstantOrderItemUpsell)) }
                }
                val onGoToBasketClicked = remember(actionHandler) {
                    { actionHandler(AssistantAction.GoToBasket) }
                }
                val onRetailerClicked = remember(actionHandler) {
                    { r: Retailer -> actionHandler(AssistantAction.RetailerClicked(r)) }
                }

                // Unlike the single-item branch above, the response's items list is passed
                // straight through.
                AddToBasketMessage(
                    isEnabled = isEnabled, displayMessage = displayMessage, retailer = response.retailer,
                    items = response.items, upsellMessage = response.upsellMessage,
                    suggestedActions = response.actions, onMenuItemClicked,
                    onSuggestedActionClicked, onGoToBasketClicked,
                    onRetailerClicked, jumpToBottom
                )
            }

            is UserAssistantResponse.OrderEnquiryResponse -> {
                // A click on an order from an enquiry reports the order and its position as
                // OrderClicked.
                val onClick = remember(actionHandler) { { item: OrderDetails, index: Int -> actionHandler(AssistantAction.OrderClicked(item, index)) } }
                OrderEnquiryMessage(isEnabled, displayMessage, response, onClick, jumpToBottom)
            }

            is UserAssistantResponse.MessageWithSingleChoiceOption -> {
                // Choosing one option sends the chosen DisplayAction as OptionClicked.
                val onActionClicked = remember(actionHandler) { { action: DisplayAction -> actionHandler(AssistantAction.OptionClicked(action)) } }
                AssistantSingleChoiceOptionMessage(isEnabled, displayMessage, response, onActionClicked, jumpToBottom = jumpToBottom)
            }

            is UserAssistantResponse.MessageWithItemSelection -> {
                // The selection comes back as one DisplayItemListSelectionData rather than one
                // action per item.
                val onItemsSelected = remember(actionHandler) {
                    { data: DisplayItemListSelectionData ->
                        actionHandler(AssistantAction.ItemsSelected(data))
                    }
                }
                AssistantHelpItemListSelectorMessage(isEnabled, displayMessage, response, onItemsSelected, jumpToBottom)
            }

            is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> {
                // Reorder basket results use the same InstantOrderItemUpsell source as instant
                // orders, so both report their suggested actions under one source.
                val onMenuItemClicked = remember(actionHandler) { { r: Retailer, item: DisplayMenuItem -> actionHandler(AssistantAction.MenuItemClicked(r, item)) } }
                val onSuggestedActionClicked = remember(actionHandler) {
                    { action: SuggestedAction -> actionHandler(AssistantAction.SuggestedActionClicked(action, SuggestedActionSource.InstantOrderItemUpsell)) }
                }
                val onGoToBasketClicked = remember(actionHandler) {
                    { actionHandler(AssistantAction.GoToBasket) }
                }
                val onRetailerClicked = remember(actionHandler) {
                    { r: Retailer -> actionHandler(AssistantAction.RetailerClicked(r)) }
                }

                // Like the instant order branch, this passes the response's own items list and the
                // same four callbacks.
                AddToBasketMessage(
                    isEnabled = isEnabled, displayMessage = displayMessage, retailer = response.retailer,
                    items = response.items, upsellMessage = response.upsellMessage,
                    suggestedActions = response.actions, onMenuItemClicked,
                    onSuggestedActionClicked, onGoToBasketClicked,
                    onRetailerClicked, jumpToBottom
                )
            }

            is UserAssistantResponse.ReorderClarificationResponse -> {
                // Tapping a clarified order sends OrderAgainClicked with that ReorderOrderDetails
                // entry.
                val onItemClick = remember(actionHandler) { { item: UserAssistantResponse.ReorderOrderDetails -> actionHandler(AssistantAction.OrderAgainClicked(item)) } }
                // This renderer is given neither isEnabled nor jumpToBottom, so those inputs do
                // not affect it.
                AssistantReorderClarificationMessage(response.message, response.items, showTelleNia = false, onItemClick)
            }

            is UserAssistantResponse.RecommendationsSearchResponse -> {
                // The callbacks are remembered inline as arguments, still keyed on actionHandler.
                // Retailer and product clicks each carry their position, and product clicks also
                // carry the retailer recommendation they belong to.
                RecommendationsMessage(
                    onRetailerClicked = remember(actionHandler) {
                        { retailer: RetailerRecommendation, index: Int -> actionHandler(AssistantAction.RetailerRecommendationClicked(retailer, index)) }
                    },
                    onProductClicked = remember(actionHandler) {
                        { retailer: RetailerRecommendation, product: RecommendedItem, index: Int -> actionHandler(AssistantAction.RecommendedItemClicked(retailer, product, index)) }
                    },
                    assistantResponse = response,
                ) {
                    // The trailing content lambda supplies the response text that
                    // RecommendationsMessage shows alongside its recommendations.
                    Text(response.message, color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
                }
            }

            is UserAssistantResponse.HtmlMessageWithSingleChoiceOption -> {
                // The String passed with the clicked action is discarded, and only the
                // DisplayAction becomes OptionClicked. Links in the HTML body go through
                // onLinkClick instead.
                val onActionClick = remember(actionHandler) { { _: String, action: DisplayAction -> actionHandler(AssistantAction.OptionClicked(action)) } }
                val onLinkClick = remember(actionHandler) { { linkUri: String -> actionHandler(AssistantAction.HelpLinkClicked(linkUri)) } }
                AssistantSingleChoiceOptionHtmlMessage(isEnabled, displayMessage, response, onActionClick, jumpToBottom = jumpToBottom, onLinkClick = onLinkClick)
            }

            is UserAssistantResponse.HelpFaqArticle -> {
                // FAQ link taps and inline link taps both become HelpLinkClicked with a bare URL,
                // so the handler cannot tell which kind of link was used.
                val onFaqLinkClicked = remember(actionHandler) { { link: DisplayFaqLink -> actionHandler(AssistantAction.HelpLinkClicked(link.url)) } }
                val onLinkClick = remember(actionHandler) { { linkUri: String -> actionHandler(AssistantAction.HelpLinkClicked(linkUri)) } }
                // The good and bad feedback buttons differ only in the CsatRating carried by
                // HelpFaqCsatClicked.
                val onGoodClick = remember(actionHandler) { { actionHandler(AssistantAction.HelpFaqCsatClicked(CsatRating.Good)) } }
                val onBadClick = remember(actionHandler) { { actionHandler(AssistantAction.HelpFaqCsatClicked(CsatRating.Bad)) } }
                HelpFaqArticleMessage(isEnabled, displayMessage, response, onFaqLinkClicked, jumpToBottom = jumpToBottom, onLinkClick = onLinkClick, onGoodClick = onGoodClick, onBadClick = onBadClick)
            }

            is UserAssistantResponse.Auxiliary.Message -> AssistantAuxiliaryMessageBubble {
                // Auxiliary messages use their own bubble, AssistantAuxiliaryMessageBubble, rather
                // than the AssistantMessageBubble used for failures, with the same text color and
                // style.
                Text(response.message, color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
            }
            is UserAssistantResponse.UnknownMessage ->
                UnknownMessageCard(
                    title = stringResource(SdkR.string.assistant_chat_unknown_message_type),
                    icon = DesignR.drawable.ic_pie_alert_info_alert_circle,
                    buttonLabel = stringResource(SdkR.string.assistant_chat_unknown_message_button_label),
                    onClick = remember(actionHandler) { { actionHandler(AssistantAction.ResetSelection) } },
                )
        }
    }
}
