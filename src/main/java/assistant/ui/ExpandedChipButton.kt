/*
 * Shows one suggested action as an outlined assist chip labelled with the action's text; a click
 * hands that same action object back to the caller, and an optional trailing icon is drawn when
 * one is given.
 */
package assistant.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.SuggestedAction
import app.theme.JetTheme

/**
 * The trailing slot is always passed but draws nothing when icon is null; the 4dp end padding
 * spaces neighbouring chips, and 32dp is only a minimum, so a taller label can make the chip grow.
 */
@Composable
fun ExpandedChipButton(
    onSuggestionClicked: (SuggestedAction) -> Unit,
    action: SuggestedAction,
    icon: (@Composable () -> Unit)? = null,
) = AssistChip(
    elevation = AssistChipDefaults.assistChipElevation(),
    onClick = { onSuggestionClicked(action) },
    label = {
        Text(
            text = action.text,
            style = JetTheme.typography.labelLarge,
            color = JetTheme.colors.onSurface
        )
    },
    shape = JetTheme.shapes.medium,
    trailingIcon = { icon?.invoke() },
    border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = JetTheme.colors.outline),
    modifier = Modifier
        .padding(end = 4.dp)
        .heightIn(min = 32.dp)
)
