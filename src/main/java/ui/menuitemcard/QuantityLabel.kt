package ui.menuitemcard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.model.EditableMenuItemModifier

/**
 * The chosen quantity of [item], shown between the minus and plus buttons.
 */
@Composable
fun QuantityLabel(item: EditableMenuItemModifier) {
    Text(text = item.quantity.value.toString())
}
