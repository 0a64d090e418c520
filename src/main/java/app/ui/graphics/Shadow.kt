/*
 * Value type holding a shadow's color, offset and blur radius, with equality, hashing and string
 * form written by hand over all three properties. The defaults make the no-argument shadow black,
 * unshifted and unblurred.
 */
package app.ui.graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * Shadow with a color, an offset and a blur radius.
 *
 * [Shadow.Default] is a black shadow without offset or blur.
 */
public class Shadow(
    public val color: Color = Color.Black,
    public val offset: Offset = Offset.Zero,
    public val blurRadius: Float = 0.0f
) {
    public companion object {
        public val Default: Shadow = Shadow()
    }

    /**
     * Two shadows are equal only when color, offset and blurRadius all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false
        if (color != other.color) return false
        if (offset != other.offset) return false
        if (blurRadius != other.blurRadius) return false

        return true
    }

    /**
     * Folds the three property hashes with the multiplier 31 in declaration order, so shadows that
     * are equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(color=$color, offset=$offset, blurRadius=$blurRadius)"
    }
}
