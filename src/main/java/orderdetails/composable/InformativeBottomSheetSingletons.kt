/*
 * Supplies shared composable lambdas created once per process. One is a 24 dp close icon with a
 * localized content description and onSurface tint, and the other is an empty composable for slots
 * that should stay blank.
 */
package orderdetails.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import orders.R
import app.theme.AppTheme
import androidx.compose.ui.Modifier

/**
 * Stable constants for the close button and an empty composable.
 */
internal object InformativeBottomSheetSingletons {
    /**
     * Resources and theme colors are looked up each time this lambda is composed, so they follow
     * the current configuration and theme.
     */
    val closeButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_close),
            contentDescription = stringResource(R.string.orders_dialog_close_button),
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.onSurface
        )
    }
    /**
     * Reusing this single instance for an empty slot avoids creating a new lambda at each call
     * site.
     */
    val emptyLambda: @Composable () -> Unit = { }
}
