/*
 * Holds a reusable composable lambda that draws the minus vector icon in the theme's default
 * content color. Its contentDescription is null, so the icon has no accessibility label of its
 * own.
 */
package ui.menuitemcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.vectorResource
import app.resources.DrawableIds
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.Icon
import app.theme.AppTheme

object MinusButtonComposables {
    val minusButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_minus),
            contentDescription = null,
            tint = AppTheme.colors.contentDefault,
        )
    }
}
