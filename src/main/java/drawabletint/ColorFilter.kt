package drawabletint

import android.graphics.drawable.Drawable
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/**
 * How a color filter combines its color with the drawable.
 */
enum class ColorFilterMode(internal val blendMode: BlendModeCompat) {
    SRC_ATOP(BlendModeCompat.SRC_ATOP),
}

/**
 * Sets a filter on this drawable that draws [color] over it in the given [mode].
 */
fun Drawable.applyColorFilter(color: Int, mode: ColorFilterMode) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode.blendMode)
}
