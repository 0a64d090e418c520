/*
 * Supplies a ripple theme whose color is the current content color and whose alphas come from the
 * library's default table, chosen from that color and AppTheme.isDarkTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object DefaultRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = LocalContentColor.current

    /**
     * Calls defaultColor() again so the alphas are picked for the same color the ripple draws
     * with.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(defaultColor(), AppTheme.isDarkTheme)
}
