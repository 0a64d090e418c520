/*
 * Declares the color contract a text field reads while composing. Each method returns a
 * State<Color>, so a composable that reads it recomposes when the color changes. The plain
 * variants depend only on the enabled and active flags. The Interactive variants also receive an
 * InteractionSource, so an implementation can respond to focus or press.
 */
package app.dropdown

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

public interface JetTextFieldColors {
    @Composable
    public fun thumbColor(enabled: Boolean): State<Color>

    @Composable
    public fun thumbColorInteractive(enabled: Boolean, active: Boolean, interactionSource: InteractionSource): State<Color>

    @Composable
    public fun trackColor(enabled: Boolean): State<Color>

    @Composable
    public fun trackColorInteractive(enabled: Boolean, active: Boolean, interactionSource: InteractionSource): State<Color>

    @Composable
    public fun borderColor(enabled: Boolean): State<Color>

    @Composable
    public fun iconColor(enabled: Boolean, active: Boolean): State<Color>

    @Composable
    public fun iconColorInteractive(enabled: Boolean, active: Boolean): State<Color>

    @Composable
    public fun textColor(enabled: Boolean): State<Color>

    /**
     * Takes no flags, so callers cannot make the check icon color depend on the enabled or active
     * state.
     */
    @Composable
    public fun checkIcon(): State<Color>
}
