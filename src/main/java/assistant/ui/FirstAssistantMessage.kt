/*
 * Renders the assistant's opening message in an 8dp-padded row as animated text, with the reply's
 * suggested actions and the user's saved quick chips passed in as its content. Every chip
 * interaction becomes an AssistantAction that goes to the caller's single handler. The
 * jumpToBottom state is shared by the animated message and the chip row, while whether the user
 * chips are expanded is kept locally.
 */
package assistant.ui

import analytics.SuggestedActionSource
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.privomex.assistant.model.SuggestedAction
import utilities.compose.wrapList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import assistant2.ChatViewModel

@Composable
fun FirstAssistantMessage(
    message: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.Message,
    isLast: Boolean,
    userQuickChips: Set<ChatViewModel.UserQuickChip>,
    actionHandler: (AssistantAction) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    Row(
        modifier = Modifier.padding(8.dp),
    ) {
        // showAvatar is true only while the message has not finished animating and is the last
        // one, for example isAnimated false and isLast true. onComplete writes isAnimated back
        // onto the message object, so the flag stays with that message.
        AnimatedAssistantContentMessage(
            visible = message.isAnimated,
            showAvatar = !message.isAnimated && isLast,
            messageText = assistantResponse.message,
            onComplete = { message.isAnimated = true },
            jumpToBottom = jumpToBottom,
        ) {
            DisplayedActions(
                assistantResponse.actions,
                userQuickChips,
                actionHandler = actionHandler,
                scrollToBottom = jumpToBottom,
            )
        }
    }
}

/**
 * The answer's suggested actions, then the user's own quick chips: a chip sends its text, and
 * chips can be added and deleted.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DisplayedActions(
    suggestedActions: List<SuggestedAction>,
    userQuickChips: Set<ChatViewModel.UserQuickChip>,
    actionHandler: (AssistantAction) -> Unit,
    scrollToBottom: MutableState<Long>,
) {
    // Starts collapsed and is remembered only in this composition, so it resets to false if
    // DisplayedActions leaves the composition.
    val userChipsExpanded = remember { mutableStateOf(false) }
    FlowRow {
        // Suggested-action clicks are tagged with the Conversation source. The set of user chips
        // is copied to a list before wrapList, so the chip order follows the set's iteration
        // order.
        IntroQuickReplyChips(
            suggestedActions = suggestedActions,
            onSuggestedActionClicked = { actionHandler(AssistantAction.SuggestedActionClicked(it, SuggestedActionSource.Conversation)) },
            userQuickChips = wrapList(userQuickChips.toList()),
            onUserQuickChipClicked = { actionHandler(AssistantAction.SendMessage(it)) },
            onDeleteUserQuickChip = { actionHandler(AssistantAction.DeleteUserQuickChip(it)) },
            onSaveUserQuickChip = { actionHandler(AssistantAction.SaveUserQuickChip(it)) },
            userChipsExpanded = userChipsExpanded,
            jumpToBottom = scrollToBottom,
        )
    }
}
