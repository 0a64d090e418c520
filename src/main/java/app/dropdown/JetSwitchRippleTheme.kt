/*
 * Tints switch ripples with the theme's primary interactive color and uses fixed alphas for each
 * interaction state. The file-wide suppression lets this code implement RippleTheme, which the
 * library marks deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.dropdown

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.JetTheme

public object JetSwitchRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color =
        JetTheme.colors.interactivePrimary

    /**
     * Focus and press share the strongest alpha, 0.24, and hover is the faintest at 0.08.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleAlpha(
            draggedAlpha = 0.16f,
            focusedAlpha = 0.24f,
            hoveredAlpha = 0.08f,
            pressedAlpha = 0.24f
        )
}
