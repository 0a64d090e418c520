/*
 * Picks a switch's thumb and track colours from two flags, enabled first and then checked, so
 * every one of the four combinations has its own field. Each result is wrapped in
 * rememberUpdatedState.
 */
package app.dropdown

import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The switch colours of [JetSwitchDefaults]: one thumb and one track colour for each of the four
 * enabled and checked combinations.
 */
@Immutable
internal class JetDefaultSwitchColors(
    private val checkedThumbColor: Color,
    private val checkedTrackColor: Color,
    private val uncheckedThumbColor: Color,
    private val uncheckedTrackColor: Color,
    private val disabledCheckedThumbColor: Color,
    private val disabledCheckedTrackColor: Color,
    private val disabledUncheckedThumbColor: Color,
    private val disabledUncheckedTrackColor: Color,
) : SwitchColors {

    /**
     * For example, enabled false and checked true returns disabledCheckedThumbColor.
     */
    @Composable
    override fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> =
        rememberUpdatedState(
            if (enabled) {
                if (checked) checkedThumbColor else uncheckedThumbColor
            } else {
                if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
            }
        )

    /**
     * Follows the same enabled-then-checked order as thumbColor, with the track fields.
     */
    @Composable
    override fun trackColor(enabled: Boolean, checked: Boolean): State<Color> =
        rememberUpdatedState(
            if (enabled) {
                if (checked) checkedTrackColor else uncheckedTrackColor
            } else {
                if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
            }
        )
}
