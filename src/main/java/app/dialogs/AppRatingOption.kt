/*
 * A single row carries the click handler and the radio-button role for accessibility, while the
 * RadioButton inside it only shows whether the option is selected.
 */
package app.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme.AppTheme

/**
 * One choice of a single-choice question: a radio button and its [label]; the whole row selects
 * it.
 */
@Composable
fun AppRatingOption(
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Making the whole row selectable gives a larger touch target and a single accessibility node.
    // When enabled is false, taps on the whole row are blocked.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With onClick set to null the button is not clickable on its own, so any tap reaches only
        // the row's handler, once.
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        // The label stays contentDefault whether the option is enabled or not.
        Text(text = label, color = AppTheme.colors.contentDefault, style = AppTheme.typography.body1)
    }
}
