package app.dialogs

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.resources.DrawableIds
import app.theme.JetTheme

/**
 * A minus button, the animated [counter] and a plus button. The buttons ask [onCounterChange]
 * for one less or one more, within 1..[maxValue]; the caller sets the new counter.
 */
@Composable
fun QuantityModifier(
    counter: Int,
    onCounterChange: (counter: Int) -> Unit,
    modifier: Modifier = Modifier,
    maxValue: Int = 99,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { onCounterChange(counter - 1) }, enabled = counter > 1) {
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_minus),
                contentDescription = null,
                tint = JetTheme.colors.contentDefault,
            )
        }
        AnimatedContent(targetState = counter, content = QuantityModifierKt.quantityText)
        IconButton(onClick = { onCounterChange(counter + 1) }, enabled = counter < maxValue) {
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_plus),
                contentDescription = null,
                tint = JetTheme.colors.contentDefault,
            )
        }
    }
}

/**
 * The design system's quantity modifier up to the default maximum.
 */
@Composable
fun JetQuantityModifier(counter: Int, onCounterChange: (counter: Int) -> Unit) {
    QuantityModifier(counter = counter, onCounterChange = onCounterChange)
}
