package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's dialog with its buttons named as calls-to-action: the primary and secondary buttons
 * run their action and the dialog asks to be dismissed; [isDismissible] governs back press and
 * outside clicks, and [content] stands under the title.
 */
@Composable
fun jetDialog(
    isDismissible: Boolean,
    modifier: Modifier?,
    title: String?,
    primaryCtaText: String?,
    primaryCtaOnClick: () -> Unit,
    secondaryCtaText: String?,
    secondaryCtaOnClick: () -> Unit,
    content: (@Composable () -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    JetDialog(
        dismissible = isDismissible,
        title = title,
        body = null,
        primaryButtonText = primaryCtaText,
        onPrimaryButtonClick = primaryCtaOnClick,
        secondaryButtonText = secondaryCtaText,
        onSecondaryButtonClick = secondaryCtaOnClick,
        content = content,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * As [jetDialog], with the buttons stacked.
 */
@Composable
fun jetDialogWithStackedButtons(
    isDismissible: Boolean,
    modifier: Modifier?,
    title: String?,
    primaryCtaText: String?,
    primaryCtaOnClick: () -> Unit,
    secondaryCtaText: String?,
    secondaryCtaOnClick: () -> Unit,
    content: (@Composable () -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    JetDialogWithStackedButtons(
        dismissible = isDismissible,
        title = title,
        body = null,
        primaryButtonText = primaryCtaText,
        onPrimaryButtonClick = primaryCtaOnClick,
        secondaryButtonText = secondaryCtaText,
        onSecondaryButtonClick = secondaryCtaOnClick,
        content = content,
        onDismissRequest = onDismissRequest,
    )
}
