/*
 * Three Compose payment buttons, each drawing the shared destructive button when isDestructive is
 * set and its own styled button otherwise. Only EmpowerButton passes the caller's icon size; the
 * other two fix the destructive size at Size2.LARGE.
 */
package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dialogs.JetDestructiveButton
import app.dialogs.JetOutlinedGpayButton
import app.dialogs.JetPrimaryButton
import app.dialogs.LanraLiaPalButton
import app.dropdown.Size2

@Composable
fun EmpowerButton(
    onClick: () -> Unit,
    ebfIconSize: Size2,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isDestructive: Boolean = false,
) {
    // Both branches get the caller's icon size, so it applies whichever style is chosen.
    if (isDestructive) {
        JetDestructiveButton(onClick, ebfIconSize, modifier, text, enabled)
    } else {
        JetPrimaryButton(onClick, ebfIconSize, modifier, text, enabled)
    }
}

@Composable
fun PayPalButton(
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isDestructive: Boolean = false,
) {
    if (isDestructive) {
        // The size is fixed here; the PayPal branch takes no size at all.
        JetDestructiveButton(onButtonClick, Size2.LARGE, modifier, text, enabled)
    } else {
        LanraLiaPalButton(onButtonClick, modifier, text, enabled)
    }
}

@Composable
fun GooglePayButton(
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isDestructive: Boolean = false,
) {
    if (isDestructive) {
        // No text is passed, unlike the other two buttons, and enabled goes by the parameter name
        // isEnabled.
        JetDestructiveButton(onButtonClick, Size2.LARGE, modifier, isEnabled = enabled)
    } else {
        JetOutlinedGpayButton(onButtonClick, modifier, isEnabled = enabled)
    }
}
