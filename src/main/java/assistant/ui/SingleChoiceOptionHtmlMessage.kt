/*
 * Shows an assistant HTML message and, under it, a row of clickable chips built from the
 * response's actions. Clicking a chip passes its title and action to onOptionClicked. The
 * message's isAnimated flag is set once the animation completes, so later compositions show it
 * already expanded. onOptionsShown reports whether chips were composed.
 */
package assistant.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.assistant.model.DisplayAction
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistantSingleChoiceOptionHtmlMessage(
    showOptions: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.HtmlMessageWithSingleChoiceOption,
    onOptionClicked: (String, DisplayAction) -> Unit,
    onOptionsShown: (Boolean) -> Unit = {},
    jumpToBottom: MutableState<Long>,
    onLinkClick: (String) -> Unit = {}
) {
    // The message animates only if it has not animated before and options are to be shown. For
    // example, isAnimated = false with showOptions = true animates, while isAnimated = true never
    // does.
    val showAnimation = !assistantMessage.isAnimated && showOptions
    // An already animated message is passed expanded = true at once. Link clicks are forwarded
    // through onTextChanged.
    AnimatedAssistantContentHtmlMessage(
        expanded = assistantMessage.isAnimated,
        animate = showAnimation,
        messageText = assistantResponse.message,
        onComplete = { assistantMessage.isAnimated = true },
        jumpToBottom = jumpToBottom,
        onTextChanged = onLinkClick,
        expandedContent = {
            if (showOptions) {

                // Chips wrap onto new lines and are aligned to the end of each line.
                // animateContentSize smooths the change in height as the chips appear.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalArrangement = Arrangement.Center
                ) {
                    assistantResponse.actions.forEach { option ->
                        DisplayActionChip(action = option, onOptionClicked = onOptionClicked)
                    }
                    // This is called during composition, so it runs every time this row's content
                    // recomposes, not just once.
                    onOptionsShown(true)
                }
            } else {
                // When options are hidden, this reports false each time the expanded content
                // composes.
                onOptionsShown(false)
            }
        }
    )
}

/**
 * Chip for one action. Its border is always drawn as enabled with the theme's border color.
 */
@Composable
private fun DisplayActionChip(
    action: DisplayAction,
    onOptionClicked: (String, DisplayAction) -> Unit
) {
    // The title is both the visible label and the string passed back on click, so the two always
    // match.
    val optionLabel = action.title
    AssistChip(
        onClick = { onOptionClicked(optionLabel, action) },
        label = {
            Text(
                action.title,
                modifier = Modifier,
                color = AppTheme.colors.text,
                style = AppTheme.typography.label
            )
        },
        modifier = Modifier
            .padding(end = 4.dp)
            .defaultMinSize(minWidth = 32.dp),
        shape = AppTheme.shapes.chip,
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = AppTheme.colors.border
        )
    )
}
