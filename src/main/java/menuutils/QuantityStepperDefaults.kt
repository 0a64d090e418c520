/*
 * Holds quantity-stepper button sizes in four tables, each mapping a QuantityStepperSize to a Dp.
 * It also has a composable lookup of the matching text style from AppTheme.
 */
package menuutils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object QuantityStepperDefaults {
    internal val QUANTITY_BUTTON_SIZES_MEDIUM = mapOf(
        QuantityStepperSize.MEDIUM to 36.dp,
        QuantityStepperSize.SMALL to 28.dp,
    )

    /**
     * Callers index one table by stepper size, so this table gives 40.dp for MEDIUM and 32.dp for
     * SMALL.
     */
    internal val QUANTITY_BUTTON_SIZES_LARGE = mapOf(
        QuantityStepperSize.MEDIUM to 40.dp,
        QuantityStepperSize.SMALL to 32.dp,
    )

    /**
     * This is the only table with a fractional size, 17.5.dp for SMALL.
     */
    internal val QUANTITY_BUTTON_SIZES_SMALL = mapOf(
        QuantityStepperSize.MEDIUM to 21.dp,
        QuantityStepperSize.SMALL to 17.5.dp,
    )

    internal val QUANTITY_BUTTON_SIZES_COMPACT = mapOf(
        QuantityStepperSize.MEDIUM to 24.dp,
        QuantityStepperSize.SMALL to 20.dp,
    )

    @Composable
    internal fun textStyles(quantityStepperSize: QuantityStepperSize): TextStyle {
        val typography = AppTheme.typography
        // The when covers both enum values, so a new size needs a branch here or this will not
        // compile.
        return when (quantityStepperSize) {
            QuantityStepperSize.MEDIUM -> typography.stepperMedium
            QuantityStepperSize.SMALL -> typography.stepperSmall
        }
    }
}
