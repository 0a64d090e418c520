/*
 * Shows an assistant reply as a bubble whose HTML text is typed out by TypingEffectHtmlText, then
 * reveals optional content inside and below that bubble. A local expanded flag, seeded from the
 * parameter, decides whether both optional slots are visible. The typing-complete callback sets
 * that flag and bumps the shared jumpToBottom counter.
 */
package assistant.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
public fun AnimatedAssistantContentHtmlMessage(
    expanded: Boolean,
    animate: Boolean,
    messageText: String,
    onComplete: () -> Unit,
    jumpToBottom: MutableState<Long>,
    widthFraction: Float = 0.9f,
    expandedContent: (@Composable () -> Unit)? = null,
    bubbleContent: (@Composable () -> Unit)? = null,
    onTextChanged: (String) -> Unit = {},
) {
    // Keyed on the parameter, so a new expanded value from the caller resets the local flag, while
    // a true set on completion survives recomposition until then.
    var expanded by remember(expanded) { mutableStateOf(expanded) }
    Column {
        AssistantMessageBubble(
            fraction = widthFraction,
            content = {
                SelectionContainer {
                    TypingEffectHtmlText(
                        messageText,
                        animate,
                        jumpToBottom,
                        {
                            onComplete()
                            // Each completion gives jumpToBottom a new value, e.g. 3 becomes 4, so
                            // readers of this shared state see a change.
                            jumpToBottom.value = jumpToBottom.value + 1
                            // The extra content is revealed once the text has finished animating.
                            expanded = true
                        },
                        onTextChanged,
                    )
                }
                AnimatedVisibility(visible = bubbleContent != null && expanded) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        bubbleContent?.invoke()
                    }
                }
            },
        )
        // Placed after the bubble in the Column, so it appears below it, and it stays hidden while
        // expandedContent is null, even after expansion.
        AnimatedVisibility(visible = expandedContent != null && expanded) {
            expandedContent?.invoke()
        }
    }
}
