/*
 * Renders a DisplayState as a column holding a cancel button and the title, followed either by the
 * exclusion choices with a save button or by a retry button for an error. Clicks go out through
 * ContentClickActions, onRetry and onClose. The composables keep no state of their own, so what
 * shows depends only on the state passed in.
 */
package app.alcohol.exclusion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.text.IdTextResource
import app.text.resolveString
import display.composable.SaveConfirmationDialog
import settingsui.R

/**
 * The alcohol self-exclusion settings: the three choices, the save button, the confirmation of a
 * new exclusion, and a retry when loading or saving failed.
 */
@Composable
fun ExclusionsScreen(
    state: DisplayState,
    clickActions: ContentClickActions,
    onRetry: (ExclusionAction.Retry) -> Unit,
    onClose: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onClose) {
            Text(stringResource(android.R.string.cancel))
        }
        Text(
            text = stringResource(R.string.main_settings_item_exclusions),
            modifier = Modifier.padding(bottom = 16.dp),
        )
        // Success allows editing only while no update runs; Empty shows its items with editing and
        // the confirmation both off. Error passes back the retry action it carries.
        when (state) {
            is DisplayState.Success -> Content(
                items = state.items.list,
                isEditable = state.isEditable && !state.isUpdating,
                showConfirmation = state.showConfirmation,
                clickActions = clickActions,
            )
            is DisplayState.Empty -> Content(
                items = state.items.list,
                isEditable = false,
                showConfirmation = false,
                clickActions = clickActions,
            )
            is DisplayState.Error -> Button(onClick = { onRetry(state.retryAction) }) {
                Text(stringResource(R.string.exclusions_retry))
            }
        }
    }
}

@Composable
private fun Content(
    items: List<ExclusionState>,
    isEditable: Boolean,
    showConfirmation: Boolean,
    clickActions: ContentClickActions,
) {
    val resources = LocalContext.current.resources
    // A row is enabled only when the screen is editable and the item itself is enabled, and the
    // row and its radio button share that flag and the same click.
    items.forEach { item ->
        val enabled = isEditable && item.isEnabled
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled) { clickActions.onItemSelected(item) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = item.isSelected,
                onClick = { clickActions.onItemSelected(item) },
                enabled = enabled,
            )
            Column {
                Text(item.title.resolveString(resources))
                // A subtitle is optional; with none, only the title shows.
                item.subtitle?.let { Text(it.resolveString(resources)) }
            }
        }
    }
    // The save button follows the screen's editability, not any one item's.
    Button(
        onClick = clickActions.onSaveButtonPressed,
        enabled = isEditable,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
    ) {
        Text(stringResource(R.string.exclusions_save))
    }
    // The dialog names the choice being saved: the selected item's title.
    val selectedTitle = items.firstOrNull { it.isSelected }?.title as? IdTextResource
    // The dialog shows only while the state asks for confirmation and the selected item's title is
    // an IdTextResource. With no selection, or with another kind of title, the dialog is left out
    // even when showConfirmation is true.
    if (showConfirmation && selectedTitle != null) {
        SaveConfirmationDialog(
            clickActions = clickActions.saveConfirmationDialogActions,
            nameResId = selectedTitle.id,
        )
    }
}
