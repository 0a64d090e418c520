/*
 * Gathers styling values for the service-type segmented control: a pill shape, an alpha for
 * disabled selected segments, theme-based text and icon colours, and icon spacing. The colour
 * functions read AppTheme.colors and wrap their choice in rememberUpdatedState. They must
 * therefore run during composition, and each returns a State whose value follows the latest
 * selection.
 */
package menuutils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object MenuServiceTypeControlDefaults {
    /**
     * A fifty percent corner radius rounds each end into a half circle.
     */
    internal val pillShape = RoundedCornerShape(percent = 50)

    // A selected segment is dimmed while the control is disabled.
    @Composable
    internal fun segmentAlpha(isEnabled: Boolean, isSelected: Boolean) =
        if (!isEnabled && isSelected) 0.6f else 1f

    @Composable
    internal fun textColor(isSelected: Boolean): State<Color> {
        val colors = AppTheme.colors
        val uiColor = if (isSelected) colors.textSelected else colors.textDefault
        return rememberUpdatedState(uiColor)
    }

    @Composable
    internal fun iconColor(isSelected: Boolean): State<Color> {
        val colors = AppTheme.colors
        // An unselected icon uses the subdued content colour, not a default icon colour.
        val uiColor = if (isSelected) colors.iconSelected else colors.contentSubdued
        return rememberUpdatedState(uiColor)
    }

    internal val iconSpacing: Dp = 2.dp
}
