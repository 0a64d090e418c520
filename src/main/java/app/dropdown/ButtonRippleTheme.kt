@file:Suppress("DEPRECATION_ERROR")

package app.dropdown

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Ripple for the design system's buttons: the button's content colour at one alpha for every
 * state, so the ripple reads the same on every button variant.
 */
public object ButtonRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = LocalContentColor.current

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleAlpha(
            draggedAlpha = 0.16f,
            focusedAlpha = 0.24f,
            hoveredAlpha = 0.08f,
            pressedAlpha = 0.24f
        )
}
