/*
 * Maps a ButtonState to Material button colors: each getter picks a color from the stored state
 * and wraps it in rememberUpdatedState so recomposition sees the latest value. When an optional
 * color is null, the getter falls back to a theme color read through the composable companion
 * getters.
 */
package pie.components

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import app.theme.AppTheme as PieTheme

/**
 * Defaults bind at construction: iconColor copies contentColor and disabledIconColor copies
 * disabledContentColor, so leaving both disabled colors null gives the disabled icon the theme's
 * disabled content color.
 */
data class PieButtonColors(
    private val state: ButtonState,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val activeOverlayColor: Color? = null,
    private val iconColor: Color = contentColor,
    private val disabledBackgroundColor: Color? = null,
    private val disabledContentColor: Color? = null,
    private val disabledIconColor: Color? = disabledContentColor,
) : ButtonColors {

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(
            when (state) {
                is ButtonState.EnabledState -> backgroundColor
                is ButtonState.LoadingState -> (activeOverlayColor ?: defaultActiveOverlayColor)
                    .compositeOver(backgroundColor)

                is ButtonState.DisabledState -> disabledBackgroundColor ?: defaultDisabledBackgroundColor
            }
        )

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(
            when (state) {
                is ButtonState.EnabledState, is ButtonState.LoadingState -> contentColor
                is ButtonState.DisabledState -> disabledContentColor ?: defaultDisabledContentColor
            }
        )

    @Composable
    fun iconColor(): State<Color> =
        rememberUpdatedState(
            when (state) {
                is ButtonState.EnabledState, is ButtonState.LoadingState -> iconColor
                is ButtonState.DisabledState -> disabledIconColor ?: defaultDisabledContentColor
            }
        )

    /**
     * These getters read the theme, so they resolve only during composition.
     */
    companion object {
        val defaultActiveOverlayColor: Color
            @Composable get() = PieTheme.colors.activeOverlayColor
        val defaultDisabledBackgroundColor: Color
            @Composable get() = PieTheme.colors.disabledBackgroundColor
        val defaultDisabledContentColor: Color
            @Composable get() = PieTheme.colors.disabledContentColor
    }
}
