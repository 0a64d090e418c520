package app.theme

import androidx.compose.foundation.shape.CornerBasedShape as a_2

/**
 * Implementations must supply a value for each of the six named slots.
 */
interface ShapeTokens{
    val extraSmall: a_2
    val small: a_2
    val medium: a_2
    val large: a_2
    val extraLarge: a_2
    val full: a_2
}
