/*
 * Renders an assistant chat message whose extra content is an editable menu-item card for
 * customizing one item. The response's item is converted once into an EditableMenuItem and handed
 * to MenuAgentMenuItemCard with four callbacks for modifier, meal-part, add-to-order and
 * apply-group actions. This composable only passes those callbacks through and does not act on the
 * edits itself. AnimatedAssistantContentMessage shows the text and reports completion by setting
 * the message's isAnimated flag.
 */
package assistant.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import app.order.text.toEditableMenuItem
import ui.menuitemcard.MenuAgentMenuItemCard

@Composable
fun AssistantMenuAgentCustomizingItemMessage(
    isVisible: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentCustomizingItemResponse,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onAddSimpleItemToOrder: (EditableMenuItem) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    // remember has no keys, so the conversion runs only on first composition; if a different
    // assistantResponse later reaches this same call site, the card keeps the item converted from
    // the first one.
    val menuItem by remember { mutableStateOf(assistantResponse.item.toEditableMenuItem()) }
    Row(
        modifier = Modifier.padding(8.dp),
    ) {
        // visible and showAvatar both derive from isAnimated: before onComplete fires, visible is
        // false and the avatar shows when isVisible is true; afterwards visible is true and the
        // avatar is hidden.
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated,
            showAvatar = !assistantMessage.isAnimated && isVisible,
            messageText = assistantResponse.message,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            extra = {
                if (isVisible) {
                    // The bubble and card are composed only when isVisible is true; otherwise the
                    // extra slot renders nothing.
                    AssistantMessageBubble(position = ItemPosition.LAST, fraction = 0.75f) {
                        Column {
                            MenuAgentMenuItemCard(
                                menuItem,
                                onModifierChanged,
                                onMealPartChoiceChanged,
                                onAddSimpleItemToOrder,
                                onApplyModifierGroup,
                            )
                        }
                    }
                }
            },
        )
    }
}
