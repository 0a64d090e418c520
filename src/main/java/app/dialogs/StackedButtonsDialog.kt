package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * The stacked-button dialog as a shown-or-not switch: nothing is drawn unless [isShowing]. A
 * button runs its action and the dialog asks to be dismissed, as [JetDialogWithStackedButtons]
 * does; a null [secondaryButtonLabelRes] leaves the second button out, and an [icon] stands above
 * the buttons.
 */
@Composable
fun jetDialogWithStackedButtons(
    isShowing: Boolean,
    title: String?,
    description: String?,
    primaryButtonLabelRes: String?,
    onPrimaryClick: () -> Unit,
    secondaryButtonLabelRes: String?,
    onSecondaryClick: () -> Unit,
    icon: Painter?,
    onDismissRequest: () -> Unit,
) {
    if (!isShowing) return
    JetDialogWithStackedButtons(
        dismissible = true,
        title = title,
        body = description,
        primaryButtonText = primaryButtonLabelRes,
        onPrimaryButtonClick = onPrimaryClick,
        secondaryButtonText = secondaryButtonLabelRes,
        onSecondaryButtonClick = onSecondaryClick,
        content = icon?.let { painter -> { Image(painter = painter, contentDescription = null) } },
        onDismissRequest = onDismissRequest,
    )
}
