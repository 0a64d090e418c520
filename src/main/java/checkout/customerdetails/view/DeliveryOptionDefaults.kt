package checkout.customerdetails.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.JetTheme

/**
 * Colours shared by the free and paid delivery options.
 */
object DeliveryOptionDefaults {

    /** Text colour of an option: the normal text colour, or the disabled one. */
    @Composable
    fun contentColor(enabled: Boolean): Color =
        if (enabled) JetTheme.colors.text else JetTheme.colors.disabledContent
}
