/*
 * A stateless pill-shaped stepper. The number shown is always the quantity passed in, and taps
 * only report through the callbacks, so the caller has to pass back the new quantity before the
 * display changes. The button size comes from buttonSizes and the count's text style from
 * textStyles, both keyed by QuantityStepperSize. The three test tags let UI tests find the minus,
 * count and plus separately.
 */
package app.menu.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetTheme
import menuutils.QuantityStepperSize

/**
 * A minus / count / plus stepper. At a quantity of one the minus button becomes a bin that calls
 * [onRemove]; otherwise each button reports the new count through [onCounterChange].
 */
@Composable
fun QuantityStepper(
    size: QuantityStepperSize,
    quantity: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCounterChange: (Int) -> Unit,
    onRemove: () -> Unit,
) {
    // getValue throws NoSuchElementException for a size that has no entry in buttonSizes, so a new
    // QuantityStepperSize needs an entry there as well as a branch in textStyles.
    val buttonSize = buttonSizes.getValue(size)
    // The circle border is on the whole row, so both buttons and the count share one outline.
    Row(
        modifier = modifier.border(1.dp, JetTheme.colors.border, CircleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The test is quantity <= 1, not == 1, so zero or a negative quantity also calls onRemove
        // instead of reporting a lower count. For example, quantity 3 reports 2 and quantity 1
        // calls onRemove.
        IconButton(
            onClick = { if (quantity <= 1) onRemove() else onCounterChange(quantity - 1) },
            enabled = enabled,
            modifier = Modifier
                .size(buttonSize)
                .testTag("TAG_QUANTITY_STEPPER_MINUS"),
        ) {
            // The icon uses the same <= 1 test as the click, so the bin shows exactly when a tap
            // removes.
            Icon(
                imageVector = ImageVector.vectorResource(
                    if (quantity <= 1) DrawableIds.ic_pie_functionality_trash else DrawableIds.ic_pie_functionality_minus
                ),
                contentDescription = null,
                tint = JetTheme.colors.primary,
            )
        }
        // The count's slot is at least 24dp wide even for a single digit, with 4dp on each side.
        Text(
            text = quantity.toString(),
            style = textStyles(size),
            color = JetTheme.colors.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .widthIn(min = 24.dp)
                .padding(horizontal = 4.dp)
                .testTag("TAG_QUANTITY_STEPPER_COUNT"),
        )
        // Plus has no upper limit here; any cap on the quantity has to come from the caller,
        // through onCounterChange or enabled, which turns off both buttons at once.
        IconButton(
            onClick = { onCounterChange(quantity + 1) },
            enabled = enabled,
            modifier = Modifier
                .size(buttonSize)
                .testTag("TAG_QUANTITY_STEPPER_PLUS"),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_plus),
                contentDescription = null,
                tint = JetTheme.colors.primary,
            )
        }
    }
}

/**
 * MEDIUM buttons are 40dp square and SMALL ones 32dp.
 */
private val buttonSizes: Map<QuantityStepperSize, Dp> = mapOf(
    QuantityStepperSize.MEDIUM to 40.dp,
    QuantityStepperSize.SMALL to 32.dp,
)

/**
 * MEDIUM counts use the strong body style and SMALL counts the regular body style.
 */
@Composable
private fun textStyles(size: QuantityStepperSize): TextStyle = when (size) {
    QuantityStepperSize.MEDIUM -> JetTheme.typography.bodyStrong
    QuantityStepperSize.SMALL -> JetTheme.typography.body
}
