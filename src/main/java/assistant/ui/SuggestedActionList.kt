package assistant.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.privomex.assistant.model.SuggestedAction

/**
 * The suggested actions as chips that wrap onto new rows; showing them asks the conversation to
 * scroll to the bottom, as they make the message taller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SuggestedActionList(
    suggestions: List<SuggestedAction>,
    onSuggestionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    LaunchedEffect(suggestions) {
        jumpToBottom.value++
    }
    FlowRow {
        suggestions.forEach { action ->
            ExpandedChipButton(onSuggestionClicked = onSuggestionClicked, action = action)
        }
    }
}
