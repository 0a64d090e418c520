/*
 * Holds the colors an icon button is built from and resolves them, for its current state, into
 * Compose State values read during composition. Each getter computes a plain color from the state
 * and wraps it with rememberUpdatedState, so the same State object is kept and updated on each
 * recomposition. In the loading state the background gets an overlay composited on top, taken from
 * the theme's active overlay when none was given. Equality, hashing and the string form cover all
 * six constructor values.
 */
package pie.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import app.theme.AppTheme as PieTheme
import pie.components.ButtonState as IconButtonState

/**
 * Defines the colors used in an icon button in different states.
 */
class IconButtonColors internal constructor(
    private val state: IconButtonState,
    private val backgroundColor: Color,
    private val iconColor: Color,
    private val activeOverlayColor: Color? = null,
    private val disabledBackgroundColor: Color? = null,
    private val disabledIconColor: Color? = null,
) {

    /**
     * Represents the background used inside a button depending on this button's [state]
     */
    @Composable
    internal fun getBackgroundColor(): State<Color> {
        // Loading alpha-composites the overlay over the background. For example, black at 10%
        // alpha over white yields a color about 90% white. A null activeOverlayColor falls back to
        // the theme value.
        val value = when (state) {
            is IconButtonState.Enabled -> backgroundColor
            is IconButtonState.Loading ->
                (activeOverlayColor ?: DefaultActiveOverlayColor).compositeOver(backgroundColor)
        }
        return rememberUpdatedState(value)
    }

    /**
     * Represents the icon color used inside a button depending on this button's [state]
     */
    @Composable
    internal fun getIconColor(): State<Color> {
        val value = when (state) {
            is IconButtonState.Enabled, is IconButtonState.Loading -> iconColor
        }
        return rememberUpdatedState(value)
    }

    /**
     * All six fields are compared, so two instances built from the same inputs are equal even when
     * created separately.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconButtonColors) return false

        if (state != other.state) return false
        if (backgroundColor != other.backgroundColor) return false
        if (iconColor != other.iconColor) return false
        if (activeOverlayColor != other.activeOverlayColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledIconColor != other.disabledIconColor) return false

        return true
    }

    /**
     * Combines each field with multiplier 31 and counts a null field as 0, so equal instances
     * always hash the same.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + (activeOverlayColor?.hashCode() ?: 0)
        result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (disabledIconColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PieIconButtonColors(" +
            "state=$state, " +
            "backgroundColor=$backgroundColor, " +
            "iconColor=$iconColor, " +
            "activeOverlayColor=$activeOverlayColor, " +
            "disabledBackgroundColor=$disabledBackgroundColor, " +
            "disabledIconColor=$disabledIconColor)"
    }

    /**
     * DefaultActiveOverlayColor is a composable getter that reads the theme on every access, so it
     * follows theme changes and can only be read during composition.
     */
    companion object {
        internal val DefaultActiveOverlayColor: Color
            @Composable
            get() = PieTheme.colors.activeOverlay
    }
}
