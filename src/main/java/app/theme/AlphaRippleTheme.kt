/*
 * Gives every ripple state the same fixed alpha, set by a subclass through the constructor, while
 * the ripple color follows whatever content color is current where the ripple draws.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

/** A [RippleTheme] using the provided [alpha] for every ripple state. */
open class AlphaRippleTheme(private val alpha: Float) : RippleTheme {
    @Composable
    override fun defaultColor() = LocalContentColor.current

    /**
     * Each call builds a new RippleAlpha from the one constructor value.
     */
    @Composable
    override fun rippleAlpha() = RippleAlpha(
        pressedAlpha = alpha,
        focusedAlpha = alpha,
        draggedAlpha = alpha,
        hoveredAlpha = alpha,
    )
}
