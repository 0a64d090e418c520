/*
 * Renders a SuggestedAction as a Material 3 assist chip labelled with the action's text, and
 * clicking it passes that same action to the callback. Shape, border and container colors come
 * from JetTheme. The caller can override the label color and text style and can pass a leading
 * icon.
 */
package assistant.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.SuggestedAction
import app.theme.JetTheme

@Composable
public fun QuickChip(
    action: SuggestedAction,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    color: Color = JetTheme.colors.label,
    textStyle: TextStyle = JetTheme.typography.label,
    leadingIcon: @Composable (() -> Unit)? = null,
) {
    val shape = JetTheme.shapes.chip

    // The Text takes the color parameter directly, so a caller's color shows on the label even
    // though labelColor is fixed to the theme. The modifier leaves 4dp after the chip, and
    // heightIn sets only a 32dp minimum, so a larger text style can make the chip taller.
    AssistChip(
        onClick = { onSuggestedActionClicked(action) },
        label = {
            Text(
                text = action.text,
                color = color,
                style = textStyle
            )
        },
        modifier =
            Modifier
                .padding(end = 4.dp)
                .heightIn(min = 32.dp),
        shape = shape,
        border =
            AssistChipDefaults.assistChipBorder(enabled = true, borderColor = JetTheme.colors.border),
        colors = SuggestionChipDefaults.suggestionChipColors(
            containerColor = JetTheme.colors.container,
            labelColor = JetTheme.colors.label
        ),
        leadingIcon = leadingIcon
    )
}
