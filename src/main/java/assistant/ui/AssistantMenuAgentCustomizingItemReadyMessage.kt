/*
 * Renders the assistant message for a customized item that is ready, pairing the animated message
 * text with MenuAgentMenuItemReadyCard. The caller's confirm callback goes straight through to the
 * card. The item is converted once, and the card appears in the extra slot only when isVisible is
 * true, with the same isAnimated handling as the customizing message.
 */
package assistant.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMenuItem
import app.order.text.toEditableMenuItem
import ui.menuitemcard.MenuAgentMenuItemReadyCard

@Composable
fun AssistantMenuAgentCustomizingItemReadyMessage(
    isVisible: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentCustomizingItemReadyResponse,
    onConfirmAddItemToBasket: (Retailer, EditableMenuItem, Int) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    // There are no remember keys, so a later response at the same position does not replace the
    // item the card shows.
    val menuItem by remember { mutableStateOf(assistantResponse.item.toEditableMenuItem()) }
    Row(
        modifier = Modifier.padding(8.dp),
    ) {
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated,
            showAvatar = !assistantMessage.isAnimated && isVisible,
            messageText = assistantResponse.message,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            extra = {
                if (isVisible) {
                    AssistantMessageBubble(position = ItemPosition.LAST) {
                        // The retailer here is the fixed Retailer.EMPTY constant, not a value
                        // taken from the response.
                        MenuAgentMenuItemReadyCard(
                            menuItem = menuItem,
                            retailer = Retailer.EMPTY,
                            onConfirmAddItemToBasket = onConfirmAddItemToBasket,
                        )
                    }
                }
            },
        )
    }
}
