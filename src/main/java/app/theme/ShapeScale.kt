package app.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/**
 * Names do not follow size order: medium (4dp) is below small (8dp), and extraLarge (12dp) is
 * below large.
 */
internal object ShapeScale : ShapeTokens {
    override val extraSmall: CornerSize = CornerSize(0.dp)
    override val small: CornerSize      = CornerSize(8.dp)
    override val medium: CornerSize     = CornerSize(4.dp)
    override val large: CornerSize      = CornerSize(16.dp)
    override val extraLarge: CornerSize = CornerSize(12.dp)
    /**
     * The percent applies to the shorter side, so a 40×100dp box gets a 20dp radius.
     */
    override val full: CornerSize       = CornerSize(percent = 50)
}
