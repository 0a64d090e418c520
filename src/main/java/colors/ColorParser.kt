package colors

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Reads a colour the server sends as text ("#RRGGBB" or "#AARRGGBB"); null for none or one it
 * can't read.
 */
class ColorParser {
    @ColorInt
    fun parse(colour: String?): Int? =
        colour?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }
}
