package assistant.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import assistant2.ChatViewModel
import assistant.actions.mapQuickChips
import assistant.ui.AnimatedAssistantContentMessage

@Composable
fun FirstAssistantMessage(
    message: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.Message,
    isLast: Boolean,
    userQuickChips: Set<ChatViewModel.QuickActionResponse>,
    actionHandler: (DisplayItemSelectorPriceMapper) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    Row(
        modifier = Modifier.padding(8.dp),
    ) {
        // Only the last message can show as still generating. Stopping marks the message complete
        // with stopped = true.
        AnimatedAssistantContentMessage(
            fullyAppeared = message.isComplete(),
            isNotComplete = !message.isComplete() && isLast,
            content = message.content().text,
            onStopGenerating = { message.complete(stopped = true) },
            jumpToBottom = jumpToBottom,
        ) {
            // Shows the response's suggested actions next to the user's quick chips, sharing
            // jumpToBottom for scrolling.
            DisplayedActions(
                assistantResponse.suggestedActions,
                mapQuickChips(userQuickChips),
                actionHandler = actionHandler,
                scrollToBottom = jumpToBottom,
            )
        }
    }
}
