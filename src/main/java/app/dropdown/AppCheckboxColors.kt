/*
 * Maps a checkbox's toggle state and enabled flag to a colour, one field per combination, each
 * wrapped in rememberUpdatedState so a recomposition with new colours updates the same State. No
 * method mixes or computes colours; each branch returns one constructor field as given.
 */
package app.dropdown

import androidx.compose.material.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * The checkbox colours of [CheckboxDefaults.checkboxColors]. The parameters are read by position,
 * in the order checkmark (checked, unchecked), box (checked, unchecked, disabled checked, disabled
 * unchecked, disabled indeterminate) and border (checked, unchecked, disabled, disabled
 * indeterminate), which is the order [CheckboxDefaults] passes them in.
 */
@Immutable
internal class AppCheckboxColors(
    private val checkedBoxColor: Color,
    private val checkedDisabledColor: Color,
    private val uncheckedBoxColor: Color,
    private val uncheckedDisabledColor: Color,
    private val indeterminateDisabledColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val checkmarkColor: Color,
    private val borderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color,
) : CheckboxColors {

    /**
     * Off gives checkedDisabledColor, while On and Indeterminate both give checkedBoxColor;
     * enabled plays no part.
     */
    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> =
        rememberUpdatedState(if (state == ToggleableState.Off) checkedDisabledColor else checkedBoxColor)

    /**
     * When enabled, On and Indeterminate share one colour and Off takes another. When disabled,
     * each of the three states takes its own field.
     */
    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> =
        rememberUpdatedState(
            if (enabled) {
                // Enabled box: On and Indeterminate give uncheckedBoxColor, Off gives
                // uncheckedDisabledColor.
                when (state) {
                    ToggleableState.On, ToggleableState.Indeterminate -> uncheckedBoxColor
                    ToggleableState.Off -> uncheckedDisabledColor
                }
            } else {
                // Disabled box: On gives indeterminateDisabledColor, Indeterminate gives
                // disabledUncheckedBoxColor, Off gives disabledIndeterminateBoxColor.
                when (state) {
                    ToggleableState.On -> indeterminateDisabledColor
                    ToggleableState.Indeterminate -> disabledUncheckedBoxColor
                    ToggleableState.Off -> disabledIndeterminateBoxColor
                }
            }
        )

    /**
     * When enabled, On and Indeterminate share one border; when disabled, only Indeterminate has
     * its own.
     */
    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> =
        rememberUpdatedState(
            if (enabled) {
                when (state) {
                    // The enabled ticked or mixed border uses the checkmarkColor field, and Off
                    // uses borderColor.
                    ToggleableState.On, ToggleableState.Indeterminate -> checkmarkColor
                    ToggleableState.Off -> borderColor
                }
            } else {
                when (state) {
                    ToggleableState.Indeterminate -> disabledIndeterminateBorderColor
                    // A disabled box has the same border whether On or Off.
                    ToggleableState.On, ToggleableState.Off -> disabledBorderColor
                }
            }
        )
}
