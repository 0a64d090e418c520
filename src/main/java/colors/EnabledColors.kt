package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.JetTheme

/**
 * Content colour of a checkout row: the given colour while the row is enabled, the disabled
 * content colour otherwise.
 */
object EnabledColors {

    @Composable
    fun contentColor(enabled: Boolean, enabledColor: Color = JetTheme.colors.text): Color =
        if (enabled) enabledColor else JetTheme.colors.disabledContent

    @Composable
    fun color(enabled: Boolean, enabledColor: Color = JetTheme.colors.text): Color =
        contentColor(enabled, enabledColor)
}
