/*
 * Draws one selectable option of a modifier group as a full-width row, with the option's name and
 * any extra price on the left and the type-specific control from ModifierOptionControl on the
 * right. Tapping anywhere on the row makes the same quantity change the control itself would. It
 * writes straight into the quantity holders the group's options share, then reports the group and
 * option through onModifierChanged.
 */
package ui.menuitemcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import com.privomex.assistant.model.display.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import format.PriceFormatter
import java.util.Locale

@Composable
fun ModifierItemRow(
    modGroup: EditableMenuItemModifierGroup,
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .clickable(
                onClick = {
                    if (!item.isOnline) return@clickable
                    when (modGroup.type) {
                        // Group types other than these three fall to the empty else branch and
                        // change nothing, but onModifierChanged below is still called.
                        DisplayMenuItemModifierGroup.Type.Checkbox -> {
                            // A single-choice group clears every other option first.
                            if (modGroup.maxChoices == 1) {
                                modGroup.modifiers.filter { it != item }.forEach { other ->
                                    other.quantity.value = 0
                                }
                            }
                            // Toggles between 0 and 1 only, so an option at quantity 3 goes to 0
                            // on a tap.
                            item.quantity.value = if (item.quantity.value == 0) 1 else 0
                        }
                        DisplayMenuItemModifierGroup.Type.Radio -> {
                            // Zeroing every option, this one included, before setting it to 1
                            // leaves exactly one option selected. Tapping the already chosen
                            // option keeps it at 1.
                            modGroup.modifiers.forEach { it.quantity.value = 0 }
                            item.quantity.value = 1
                        }
                        DisplayMenuItemModifierGroup.Type.Numeric -> {
                            // Each row tap adds one, the same change the plus button in
                            // PlusMinusButtons makes.
                            item.quantity.value++
                        }
                        else -> {}
                    }
                    onModifierChanged(modGroup, item)
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is the name alone when additionPrice is zero or less. Otherwise the price,
        // formatted for Locale.UK, follows after " +".
        var options = item.name
        if (item.additionPrice > 0) {
            options += " +${PriceFormatter.format(item.additionPrice, Locale.UK)}"
        }
        // Weight 1f gives the label all remaining width, so the spacer and control sit at the end
        // of the row. Offline options use the dimmer onSurfaceVariant colour.
        Text(
            text = options,
            modifier = Modifier.weight(1f),
            color = if (item.isOnline) JetTheme.colors.onSurface else JetTheme.colors.onSurfaceVariant,
            style = JetTheme.typography.body
        )
        Spacer(Modifier.width(8.dp))
        ModifierOptionControl(modGroup, item, onModifierChanged)
    }
}
