package ui.statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Where light content (dark icons) cannot be drawn, the bar colour is darkened with a 30% black
 * scrim so light icons stay readable on it.
 */
val defaultLightContentTransform: (Color) -> Color = { original ->
    Color.Black.copy(alpha = 0.3f).compositeOver(original)
}
