/*
 * Clips content to a full-height rectangle spanning the horizontal band between two fractions of
 * the width.
 */
package app.dialogs

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class FractionShape(private val startFraction: Float, private val endFraction: Float) :
    Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // With width 100, a start of 1.0 gives left 99 and an end of 0 gives right 1, so neither
        // edge lands exactly on the far side.
        val left = (size.width * startFraction).coerceAtMost(size.width - 1f)
        val right = (size.width * endFraction).coerceAtLeast(1f)
        return Outline.Rectangle(Rect(left, 0f, right, size.height))
    }
}
