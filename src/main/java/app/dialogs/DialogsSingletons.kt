/*
 * Provides ready-made composable lambdas for previewing dialogs. Each of the four scaffold
 * variants passes fixed sample text, no-op click handlers and the same custom content to
 * dialogScaffold. They differ only in the confirmation flag and in whether an icon is given.
 * customLayoutDialog is a standalone layout, and dividerContent places it on a themed Surface, so
 * any edit to that layout shows up in both.
 */
package app.dialogs

import app.resources.DrawableIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.icons.DialogIcons
import app.theme.AppTheme
import app.theme.AppTypography

/**
 * Every member is a val holding a lambda, so each lambda is created once when the object
 * initializes, and every caller gets that same instance.
 */
object DialogsSingletons {

    /**
     * A composable that emits nothing, for callers that must fill a content slot but have nothing
     * to draw there.
     */
    val emptyContent: @Composable () -> Unit = {}

    /** Dialog with buttons and body */
    val basicDialog: @Composable () -> Unit = {
        dialogScaffold(
            isConfirmation = false,
            heading = "Some title",
            body = "Some <b>blah</b> <i>blah</i> body",
            positiveButtonText = "yes",
            onPositiveButtonClick = {},
            negativeButtonText = "no",
            onNegativeButtonClick = {},
            customiseContentLayout = sampleCustomContent(),
        )
    }

    /** Dialog with buttons, body and icon */
    val textDialog: @Composable () -> Unit = {
        dialogScaffold(
            isConfirmation = false,
            heading = "Some title",
            body = "I love BBC and NHS and BoJo",
            icon = DialogIcons.sample(),
            positiveButtonText = "yes",
            onPositiveButtonClick = {},
            negativeButtonText = "no",
            onNegativeButtonClick = {},
            customiseContentLayout = sampleCustomContent(),
        )
    }

    /** Confirmation dialog with texts for buttons and body */
    val confirmDialog: @Composable () -> Unit = {
        dialogScaffold(
            isConfirmation = true,
            heading = "Some title",
            body = "Some <b>blah</b> <i>blah</i> body",
            positiveButtonText = "Confirm",
            onPositiveButtonClick = {},
            negativeButtonText = "Deny",
            onNegativeButtonClick = {},
            customiseContentLayout = sampleCustomContent(),
        )
    }

    /** Confirmation dialog with texts for buttons and body, and an icon */
    val confirmTextDialog: @Composable () -> Unit = {
        dialogScaffold(
            isConfirmation = true,
            heading = "Some title",
            body = "I love BBC and NHS and BoJo",
            icon = DialogIcons.sample(),
            positiveButtonText = "Confirm",
            onPositiveButtonClick = {},
            negativeButtonText = "Deny",
            onNegativeButtonClick = {},
            customiseContentLayout = sampleCustomContent(),
        )
    }

    /** Custom layout content for a dialog */
    val customLayoutDialog: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The text fills the column width so that TextAlign.Center can center its wrapped
            // lines; the column's CenterHorizontally setting only places the text box itself.
            Text(
                "I am a custom layout passed as argument to the dialog",
                Modifier.fillMaxWidth(),
                color = AppTheme.colors.getColorToken13(),
                textAlign = TextAlign.Center,
                style = AppTypography.titleSmall,
            )
            // Adds a fixed 16dp gap between the caption above and the image below.
            Spacer(Modifier.height(16.dp))
            // contentDescription is null, so accessibility services treat the image as decorative;
            // the tint gives it the same color token as the caption text.
            Image(
                painter = painterResource(DrawableIds.ic_pie_bag_basket_bag_large),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.getColorToken13()),
            )
        }
    }

    /** [customLayoutDialog] on a surface with the theme's background color */
    val dividerContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier,
            color = AppTheme.colors.getBackgroundColor(),
            content = customLayoutDialog,
        )
    }
}
