/*
 * Supplies the default padding for switches and a factory that turns theme colors into a
 * SwitchColors covering the enabled, disabled, checked and unchecked states.
 */
package app.dropdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

public object JetSwitchDefaults {
    /**
     * PaddingValues takes start, top, end, bottom in that order, so only the end side gets 8.dp.
     */
    public val contentPadding: PaddingValues =
        PaddingValues(0.dp, 0.dp, 8.dp, 0.dp)

    /**
     * Thumb colors pass through unchanged, but each track color has its alpha replaced. The
     * checked alpha applies to both the checked and disabled-checked tracks, and the unchecked
     * alpha to both unchecked tracks. With the default of 1.0f, any transparency in a theme track
     * color is dropped. Passing checkedTrackAlpha = 0.5f dims the enabled and disabled checked
     * tracks together.
     */
    @Composable
    public fun colors(
        checkedThumbColor: Color = JetTheme.colors.interactivePrimary,
        checkedTrackColor: Color = JetTheme.colors.interactiveSecondary,
        checkedTrackAlpha: Float = 1.0f,
        uncheckedThumbColor: Color = JetTheme.colors.containerDefault,
        uncheckedTrackColor: Color = JetTheme.colors.contentDisabled,
        uncheckedTrackAlpha: Float = 1.0f,
        disabledCheckedThumbColor: Color = JetTheme.colors.containerDefault,
        disabledCheckedTrackColor: Color = JetTheme.colors.containerStrong,
        disabledUncheckedThumbColor: Color = JetTheme.colors.containerDefault,
        disabledUncheckedTrackColor: Color = JetTheme.colors.containerStrong
    ): SwitchColors =
        JetDefaultSwitchColors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor.copy(alpha = checkedTrackAlpha),
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedTrackColor.copy(alpha = uncheckedTrackAlpha),
            disabledCheckedThumbColor = disabledCheckedThumbColor,
            disabledCheckedTrackColor = disabledCheckedTrackColor.copy(alpha = checkedTrackAlpha),
            disabledUncheckedThumbColor = disabledUncheckedThumbColor,
            disabledUncheckedTrackColor =
                disabledUncheckedTrackColor.copy(alpha = uncheckedTrackAlpha)
        )
}
