/*
 * Declares six corner-based shape sizes, extraSmall through full, that a shape scale must provide.
 */
package app.theme

import androidx.compose.foundation.shape.CornerBasedShape
interface ShapeTokens{
    val extraSmall: CornerBasedShape
    val small: CornerBasedShape
    val medium: CornerBasedShape
    val large: CornerBasedShape
    val extraLarge: CornerBasedShape
    val full: CornerBasedShape
}
