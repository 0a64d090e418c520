/*
 * Provides composable lambdas as single object-level instances, so callers pass the same values on
 * every recomposition. One draws a 24 dp close icon tinted with the theme's onSurface color, and
 * the other draws nothing.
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
 * Stable constants for the dialog close button and an empty composable.
 */
internal object ActionBottomSheetSingletons {
    /**
     * The body runs only when the lambda is invoked inside composition, not when the object is
     * created. That is why stringResource and AppTheme can be read here.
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
     * Pass this for a slot that should render nothing, without creating a new lambda at each call
     * site.
     */
    val emptyLambda: @Composable () -> Unit = { }
}
