/*
 * Pairs optional foreground and background painters for rating indicators; either may be null.
 */
package app.dialogs

import androidx.compose.ui.graphics.painter.Painter

data class RatingResources(
    val foreground: Painter?,
    val background: Painter?,
)
