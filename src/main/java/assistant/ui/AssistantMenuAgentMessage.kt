/*
 * Renders one menu-agent reply as a padded row by handing its text to
 * AnimatedAssistantContentMessage and, when showMenu is set, its suggested actions as chips in the
 * extra slot. The message's isAnimated flag is shared state: it is read for visibility and avatar,
 * and set to true once the animation reports completion.
 */
package assistant.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.SuggestedAction
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
fun AssistantMenuAgentMessage(
    showMenu: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentResponse,
    enabled: Boolean,
    onSuggestionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    Row(modifier = Modifier.padding(8.dp)) {
        // Both flags come from isAnimated: for a new message (false) with showMenu true, visible
        // is false and showAvatar true; after onComplete, visible is true and showAvatar false.
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated,
            showAvatar = !assistantMessage.isAnimated && showMenu, // animate only messages not yet animated
            messageText = assistantResponse.message,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            extra = {
                if (showMenu) {
                    // showMenu decides whether the chips exist at all, and enabled only toggles
                    // their visibility inside the container.
                    MenuAgentChipsContainer(
                        isAgentChipsVisible = enabled,
                        suggestedActions = assistantResponse.actions,
                        onSuggestionClicked = onSuggestionClicked,
                        jumpToBottom = jumpToBottom
                    )
                }
            }
        )
    }

}
