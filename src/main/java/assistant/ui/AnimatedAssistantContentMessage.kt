/*
 * Shows an assistant reply in a single bubble and types its text out through TypingEffectText.
 * When typing finishes, it notifies the caller, bumps the shared jumpToBottom counter and sets a
 * local flag that reveals the optional extra content and avatar.
 */
package assistant.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Assistant message bubble whose text is animated in. [extra] and [avatar] are shown
 * once the animation has completed (or right away when [visible] is true).
 */
@Composable
fun AnimatedAssistantContentMessage(
    visible: Boolean,
    showAvatar: Boolean,
    messageText: String,
    onComplete: () -> Unit,
    jumpToBottom: MutableState<Long>,
    weight: Float = 0.9f,
    avatar: (@Composable () -> Unit)? = null,
    extra: (@Composable () -> Unit)? = null
) {
    // Keying remember on visible resets the flag whenever that argument changes. True shows extra
    // and avatar at once; false hides them until typing completes again.
    var isVisible by remember(visible) { mutableStateOf(visible) }
    Column {
        AssistantMessageBubble(fraction = weight, position = ItemPosition.SINGLE) {
            SelectionContainer {
                TypingEffectText(messageText, showAvatar, jumpToBottom) {
                    onComplete()
                    // Each completion adds one, for example 3 becomes 4, so readers of
                    // jumpToBottom always see a changed value.
                    jumpToBottom.value = jumpToBottom.value + 1
                    isVisible = true
                }
            }
        }
        // The spacer is not animated, so it appears at once, ahead of the extra's transition.
        if (extra != null && isVisible) {
            Spacer(Modifier.height(8.dp))
        }
        AnimatedVisibility(extra != null && isVisible) {
            Box(Modifier.fillMaxWidth()) {
                extra?.invoke()
            }
        }
        AnimatedVisibility(avatar != null && isVisible) {
            avatar?.invoke()
        }
    }
}
