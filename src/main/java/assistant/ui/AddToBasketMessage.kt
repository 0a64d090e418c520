/*
 * Renders an assistant chat reply that offers a retailer's items: the message text, then a bubble
 * with a retailer header and one card per item, then an upsell bubble and, while enabled, a list
 * of suggested actions. The flag displayMessage.isAnimated is shared state; this code sets it to
 * true when the text animation completes, and it drives both visibility and the avatar flag. Taps
 * on the full-menu and basket suggestion keys go to their own callbacks, and every other
 * suggestion goes to the generic handler.
 */
package assistant.ui

import menu.actions.MenuActions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.model.SuggestedAction
import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.sdk.model.DisplayMessage
import app.theme.AppTheme

@Composable
fun AddToBasketMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    retailer: Retailer,
    items: List<DisplayMenuItem>,
    upsellMessage: String,
    suggestedActions: List<SuggestedAction>,
    onItemAction: ((Retailer, DisplayMenuItem) -> Unit)?,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    onBasketActionClicked: () -> Unit,
    onRetailerClicked: (Retailer) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    Row(modifier = Modifier.padding(8.dp)) {
        // Before onComplete runs, isAnimated is false, so visible is false and showAvatar follows
        // isEnabled. After onComplete, visible is true and showAvatar is false whatever isEnabled
        // is.
        AnimatedAssistantContentMessage(
            visible = displayMessage.isAnimated,
            showAvatar = !displayMessage.isAnimated && isEnabled,
            messageText = displayMessage.response.message,
            onComplete = { displayMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            weight = 1.0f,
            avatar = {
                Column {
                    Row(
                        modifier = Modifier
                            .padding(top = 8.dp)
                    ) {
                        AssistantMessageBubble(position = ItemPosition.LAST) {
                            Text(
                                text = upsellMessage,
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.body
                            )
                        }
                    }
                    // When disabled, only the upsell bubble renders and no suggestion can be
                    // tapped.
                    if (isEnabled) {
                        SuggestedActionList(
                            suggestions = suggestedActions,
                            onSuggestionClicked = {
                                // Built-in actions are handled here; anything else is forwarded.
                                if (it.key == MenuActions.viewFullMenuKey) {
                                    // The full-menu key opens the retailer held by this message,
                                    // not one carried on the suggestion.
                                    onRetailerClicked(retailer)
                                } else if (it.key == MenuActions.goToBasketKey) {
                                    onBasketActionClicked()
                                } else {
                                    // Any key that matches neither built-in key reaches
                                    // onSuggestedActionClicked unchanged.
                                    onSuggestedActionClicked(it)
                                }
                            },
                            jumpToBottom = jumpToBottom
                        )
                    }
                }
            },
            extra = {
                AssistantMessageBubble(position = ItemPosition.MIDDLE) {
                    Column {
                        // The onClick handler is empty, so tapping the header does nothing. Only
                        // the first two cuisines are shown: a retailer with three cuisines yields
                        // two titles, and one with none yields an empty list.
                        RetailerInfoHeader(
                            onClick = {},
                            logoUrl = retailer.logoUrl,
                            title = retailer.name,
                            rating = retailer.starRating,
                            ratingCount = retailer.ratingCount,
                            cuisineTitles = retailer.cuisines.take(2).map { it.name }
                        )
                        // Cards follow the order of items; an empty list leaves only the header in
                        // the bubble.
                        items.forEach { item ->
                            InstantMenuItemCard(item = item)
                        }
                    }
                }
            }
        )
    }
}
