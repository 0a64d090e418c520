/*
 * Shows the suggested-action list only while isAgentChipsVisible is true and composes nothing
 * otherwise.
 */
package assistant.ui

import com.privomex.assistant.model.SuggestedAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun MenuAgentChipsContainer(
    isAgentChipsVisible: Boolean,
    suggestedActions: List<SuggestedAction>,
    onSuggestionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    if (isAgentChipsVisible) {
        // Wraps the callback in a remembered lambda keyed on it, so the list gets the same
        // instance until the callback changes.
        val onClick = remember(onSuggestionClicked) {
            { it: SuggestedAction ->
                onSuggestionClicked(it)
            }
        }
        SuggestedActionList(
            suggestions = suggestedActions,
            onSuggestionClicked = onClick,
            jumpToBottom = jumpToBottom
        )
    }
}
