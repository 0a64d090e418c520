/*
 * Derives tab styling from a TabState and a selection flag: shadow, background, label colour and
 * style, and icon colour, all read from AppTheme during composition. CURRENTLY_CLOSED and
 * UNAVAILABLE take precedence over selection, so a closed or unavailable tab never gets selected
 * colours or the selected label style. Shadow and the two colour functions return
 * rememberUpdatedState values, while background and text style return plain values.
 */
package menuutils

import app.theme.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.menu.composable.TabState
import app.theme.AppTheme

object TabLayoutDefaults {
    /**
     * A fifty percent radius gives the indicator fully rounded ends.
     */
    internal val indicatorShape = RoundedCornerShape(percent = 50)
    internal val indicatorSpacing: Dp = 2.dp

    /**
     * Only a closed tab lies flat, and every other state, UNAVAILABLE included, uses the raised
     * spacing size.
     */
    @Composable
    fun tabShadow(tabState: TabState): State<Dp> {
        val shadow = when (tabState) {
            TabState.CURRENTLY_CLOSED -> AppTheme.spacings.flat.size
            else -> AppTheme.spacings.raised.size
        }
        return rememberUpdatedState(shadow)
    }

    /**
     * A closed tab sits on the subtle background, and every other state uses the default
     * background.
     */
    @Composable
    fun tabBackgroundColor(tabState: TabState): Color {
        return when (tabState) {
            TabState.CURRENTLY_CLOSED -> AppTheme.colors.backgroundSubtle
            else -> AppTheme.colors.backgroundDefault
        }
    }

    /**
     * An available but unselected tab uses the same subdued colour as a closed one.
     */
    @Composable
    internal fun textColor(tabState: TabState, isSelected: Boolean): State<Color> {
        val colors = AppTheme.colors
        return rememberUpdatedState(
            when (tabState) {
                TabState.CURRENTLY_CLOSED -> colors.contentSubdued
                TabState.UNAVAILABLE -> colors.contentDisabled
                else -> if (isSelected) colors.textSelected else colors.contentSubdued
            },
        )
    }

    /**
     * A selected tab that is CURRENTLY_CLOSED or UNAVAILABLE still gets plain tabLabel, because
     * tabLabelSelected needs another state and isSelected true.
     */
    @Composable
    fun textStyle(tabState: TabState, isSelected: Boolean): TextStyle {
        val type = AppTheme.typography
        return when (tabState) {
            TabState.CURRENTLY_CLOSED -> type.tabLabel
            TabState.UNAVAILABLE -> type.tabLabel
            else -> if (isSelected) type.tabLabelSelected else type.tabLabel
        }
    }

    /**
     * The branches match textColor, except that a selected available tab uses iconSelected.
     */
    @Composable
    internal fun iconColor(tabState: TabState, isSelected: Boolean): State<Color> {
        val colors = AppTheme.colors
        return rememberUpdatedState(
            when (tabState) {
                TabState.CURRENTLY_CLOSED -> colors.contentSubdued
                TabState.UNAVAILABLE -> colors.contentDisabled
                else -> if (isSelected) colors.iconSelected else colors.contentSubdued
            },
        )
    }
}
