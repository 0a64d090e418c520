/*
 * Holds one shared composable lambda that draws a 24 dp close icon, tinted with the theme's
 * onSurface color and described by a string resource for accessibility.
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
 * Stable constant for close button.
 */
internal object BottomSheetWithTitleSingletons {
    /**
     * The body is evaluated only when the lambda is composed, so the string resource and theme
     * color are read in the current composition, not when the object is initialised.
     */
    val closeButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_close),
            contentDescription = stringResource(R.string.orders_dialog_close_button),
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.onSurface
        )
    }
}
