/*
 * Shows the numeric stepper for one option: the plus button at all times, plus a minus button and
 * quantity label only while the quantity is positive. Each button changes the quantity by one and
 * then reports the group and option through onModifierChanged.
 */
package ui.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun PlusMinusButtons(
    modGroup: EditableMenuItemModifierGroup,
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {
    // animateContentSize smooths the change in row width as the minus button and label appear or
    // disappear.
    Row(
        modifier = Modifier.animateContentSize()
    ) {
        // At quantity 1, a minus tap sets the quantity to 0. From then on the row offers only
        // plus, so the count cannot be stepped below 0 from here.
        if (item.quantity.value > 0) {
            MinusButton(
                onClick = {
                    item.quantity.value--
                    onModifierChanged(modGroup, item)
                }
            )
            Spacer(Modifier.width(2.dp))
            QuantityLabel(item)
            Spacer(Modifier.width(2.dp))
        }
        PlusButton(
            onClick = {
                item.quantity.value++
                onModifierChanged(modGroup, item)
            }
        )
    }
}
