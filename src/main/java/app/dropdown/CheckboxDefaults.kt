/*
 * Provides the default checkbox padding and builds a theme-based checkbox color set.
 * checkboxColors wraps the construction in remember, keyed by all five input colors. The same
 * AppCheckboxColors instance is therefore returned across recompositions until any of those colors
 * changes.
 */
package app.dropdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.CheckboxColors
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object CheckboxDefaults {
        /**
         * Only the start edge is padded; PaddingValues leaves the other edges at 0.dp.
         */
        val padding = PaddingValues(start = 8.dp)

        /**
         * disabledIndeterminateBoxColor defaults to checkedBoxColor at ContentAlpha.disabled, so
         * overriding checkedBoxColor also changes it unless it is passed explicitly.
         */
        @Composable
        fun checkboxColors(
                checkedBoxColor: Color = AppTheme.colors.primary,
                uncheckedBorderColor: Color = AppTheme.colors.surface,
                checkedCheckmarkColor: Color = AppTheme.colors.onSurfaceVariant,
                disabledBoxColor: Color = AppTheme.colors.disabledBackground,
                disabledIndeterminateBoxColor: Color = checkedBoxColor.copy(alpha = ContentAlpha.disabled),
        ): CheckboxColors = remember(
                checkedBoxColor,
                uncheckedBorderColor,
                checkedCheckmarkColor,
                disabledBoxColor,
                disabledIndeterminateBoxColor,
        ) {
                // Here checkedCheckmarkColor fills checkedBoxColor, checkedBoxColor fills
                // uncheckedBoxColor and checkmarkColor, and disabledBoxColor fills three disabled
                // slots. checkedDisabledColor and uncheckedDisabledColor are copies with alpha 0f,
                // so they are fully transparent.
                AppCheckboxColors(
                        checkedBoxColor = checkedCheckmarkColor,
                        checkedDisabledColor = checkedCheckmarkColor.copy(alpha = 0f),
                        uncheckedBoxColor = checkedBoxColor,
                        uncheckedDisabledColor = checkedBoxColor.copy(alpha = 0f),
                        indeterminateDisabledColor = disabledBoxColor,
                        disabledIndeterminateBoxColor = disabledBoxColor,
                        disabledUncheckedBoxColor = disabledIndeterminateBoxColor,
                        checkmarkColor = checkedBoxColor,
                        borderColor = uncheckedBorderColor,
                        disabledBorderColor = disabledBoxColor,
                        disabledIndeterminateBorderColor = disabledIndeterminateBoxColor,
                )
        }
}
