/*
 * Defines how callers color the status and navigation bars. By default, dark icons are picked when
 * the color's luminance is above 0.5, so white (1.0) gets dark icons and black (0.0) gets light
 * ones. Navigation bar contrast enforcement is on by default.
 */
package ui.statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

interface SystemBarColorer {
    fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        transformColorForLightContent: (Color) -> Color = defaultLightContentTransform
    )

    fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        navigationBarContrastEnforced: Boolean = true,
        transformColorForLightContent: (Color) -> Color = defaultLightContentTransform
    )
}
