/*
 * Chooses the right-hand control for one option row from the group type: a checkbox, a radio
 * button, or plus and minus buttons for numeric groups. Offline options get a plain Unavailable
 * label instead. Each control writes to the option's quantity holder and then calls
 * onModifierChanged, following the same rules as a tap on the enclosing ModifierItemRow, so both
 * paths leave the group in the same state.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import com.privomex.assistant.model.display.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun ModifierOptionControl(
    modGroup: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {
    // The parameter named modifier is the menu option, not a Compose Modifier. Offline options get
    // only the label and return early, so no control is drawn and nothing here can change their
    // quantity.
    if (!modifier.isOnline) {
        Text(
            text = "Unavailable",
            color = JetTheme.colors.onSurfaceVariant
        )
        return
    }

    when (modGroup.type) {
        DisplayMenuItemModifierGroup.Type.Checkbox -> {
            // Any quantity above 0 shows as checked. Unchecking always sets 0, so an option at 2
            // drops straight to 0.
            val checked = modifier.quantity.value > 0
            Checkbox(
                checked = checked,
                onCheckedChange = { isNowChecked ->
                    // A single-choice group clears every other option first.
                    if (modGroup.maxChoices == 1) {
                        modGroup.modifiers.filter { it != modifier }.forEach { it.quantity.value = 0 }
                    }
                    modifier.quantity.value = if (isNowChecked) 1 else 0
                    onModifierChanged(modGroup, modifier)
                },
                modifier = Modifier.size(24.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = JetTheme.colors.primary,
                    checkmarkColor = JetTheme.colors.onPrimary
                )
            )
        }
        DisplayMenuItemModifierGroup.Type.Radio -> {
            // Shows as selected whenever the quantity is positive. A click resets every option in
            // the group before setting this one to 1.
            RadioButton(
                selected = modifier.quantity.value > 0,
                onClick = {
                    modGroup.modifiers.forEach { it.quantity.value = 0 }
                    modifier.quantity.value = 1
                    onModifierChanged(modGroup, modifier)
                },
                modifier = Modifier.size(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = JetTheme.colors.primary
                )
            )
        }
        DisplayMenuItemModifierGroup.Type.Numeric -> {
            // Numeric groups hand the same callback on to PlusMinusButtons. Group types outside
            // these three draw no control at all.
            PlusMinusButtons(modGroup, modifier, onModifierChanged)
        }
        else -> {}
    }
}
