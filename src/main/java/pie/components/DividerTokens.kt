/*
 * Supplies divider defaults: a fixed 1dp thickness and a theme color picked by ColorTone, with the
 * default tone using the divider color and the inverse tone using the inverse divider color.
 */
package pie.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as PieTheme
import pie.components.ColorTone
/**
 * Default values for divider component.
 */
internal object DividerTokens {

    /**
     * Divider thickness
     */
    val thickness: Dp = 1.dp

    /**
     * Divider background color.
     */
    @Composable
    internal fun color(
        variant: ColorTone,
    ): Color =
        when (variant) {
            ColorTone.Default -> PieTheme.colors.divider
            ColorTone.Inverse -> PieTheme.colors.inverseDivider
        }
}
