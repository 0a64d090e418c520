package app.theme

import androidx.compose.ui.unit.TextUnit

/**
 * Defines size and line-height associated with a font.
 */
data class FontSize(
    val textSize: TextUnit,
    val lineHeight: TextUnit
) {
    val size: TextUnit get() = textSize
}
