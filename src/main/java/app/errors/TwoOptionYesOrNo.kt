/*
 * Shows a dismissible dialog with a yes and a no button whose texts default to the generic error
 * strings. Its visibility is remembered locally and starts as shown. Only a dismiss request hides
 * it; the button handlers run onYes or onNo and leave the flag as it is.
 */
package app.errors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.dialogs.JetDialog

/**
 * An error dialog with a yes and a no button; without arguments it is the generic error.
 */
@Composable
fun TwoOptionYesOrNo(
    title: String = stringResource(R.string.generic_error_dialog_title),
    body: String = stringResource(R.string.generic_error_dialog_body),
    yesText: String = stringResource(R.string.generic_error_dialog_action),
    onYes: () -> Unit = {},
    noText: String = stringResource(R.string.dialog_cancel_button),
    onNo: () -> Unit = {},
) {
    // The flag survives recomposition but not leaving the composition, so a later entry shows the
    // dialog again.
    var shown by remember { mutableStateOf(true) }
    if (shown) {
        JetDialog(
            dismissible = true,
            title = title,
            body = body,
            primaryButtonText = yesText,
            onPrimaryButtonClick = onYes,
            secondaryButtonText = noText,
            onSecondaryButtonClick = onNo,
            content = null,
            onDismissRequest = { shown = false },
        )
    }
}
