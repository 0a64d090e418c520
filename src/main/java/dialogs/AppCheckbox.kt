/*
 * Passes all four arguments unchanged to the Material 3 Checkbox. A null onCheckedChange leaves
 * the checkbox without its own click handling.
 */
package dialogs

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's checkbox.
 */
@Composable
fun AppCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Checkbox(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled)
}
