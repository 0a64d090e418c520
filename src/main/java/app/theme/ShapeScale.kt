/*
 * Defines the theme's corner shapes: six scale steps that ShapeTokens requires, then named roles
 * that each return one of those steps through a getter, so resizing a step resizes every role
 * mapped to it.
 */
package app.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ShapeScale : ShapeTokens {
    override val extraSmall: CornerBasedShape = RoundedCornerShape(0.dp)
    override val small: CornerBasedShape      = RoundedCornerShape(8.dp)
    /**
     * The steps do not grow in name order. medium is 4.dp, below small at 8.dp, and extraLarge is
     * 12.dp, below large at 16.dp.
     */
    override val medium: CornerBasedShape     = RoundedCornerShape(4.dp)
    override val large: CornerBasedShape      = RoundedCornerShape(16.dp)
    override val extraLarge: CornerBasedShape = RoundedCornerShape(12.dp)
    /**
     * A 50 percent corner is half the shorter side, so this gives a pill on wide items and a
     * circle on square ones, at any size.
     */
    override val full: CornerBasedShape       = RoundedCornerShape(percent = 50)

    val button: CornerBasedShape get() = small
    val field: CornerBasedShape get() = medium
    val placeholder: CornerBasedShape get() = medium
    val skeleton: CornerBasedShape get() = medium
    val dishInfoShape: CornerBasedShape get() = medium
    val logo: CornerBasedShape get() = small
    val card: CornerBasedShape get() = extraLarge
    val cardShape: CornerBasedShape get() = extraLarge
    val container: CornerBasedShape get() = extraLarge
    val dialog: CornerBasedShape get() = large
    val messageBubble: CornerBasedShape get() = large
    val chip: CornerBasedShape get() = full
    val badge: CornerBasedShape get() = full
    val round: CornerBasedShape get() = full
    val rounded: CornerBasedShape get() = full
}
