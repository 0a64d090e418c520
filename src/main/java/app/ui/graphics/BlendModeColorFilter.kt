/*
 * Compose ColorFilter that combines a color through a blend mode, building the platform filter
 * once at construction. Equality, hashing and the string form use only the color and blend mode.
 * As a result, two instances with equal arguments compare equal, even though each holds its own
 * native filter.
 */
package app.ui.graphics

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

public class BlendModeColorFilter private constructor(
    private val color: Color,
    public val blendMode: BlendMode,
    nativeColorFilter: android.graphics.ColorFilter
) : ColorFilter(nativeColorFilter) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendModeColorFilter) return false
        if (color != other.color) return false
        if (blendMode != other.blendMode) return false

        return true
    }

    /**
     * Mixes the two hashes with the multiplier 31, matching the fields compared in equals.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + blendMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlendModeColorFilter(color=$color, blendMode=$blendMode)"
    }

    /**
     * Public entry point that builds the native filter through createNativeColorFilter before
     * delegating to the private constructor.
     */
    public constructor(color: Color, blendMode: BlendMode) : this(
        color,
        blendMode,
        createNativeColorFilter(color, blendMode)
    )
}
