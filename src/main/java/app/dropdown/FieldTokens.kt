package app.dropdown

import app.theme.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import androidx.compose.foundation.shape.CornerBasedShape
/**
 * Central token store for all Field tokens.
 *
 * This object defines typed values for colors, shapes, typography, paddings,
 * and border widths. These tokens are resolved from the [AppTheme] colors, spacings,
 * shapes and typography to apply the dropdown field style.
 */
object FieldTokens {
    /**
     * The border thickness for dropdown fields.
     */
    val borderWidth: Dp = 1.dp

    /**
     * The zero border thickness for dropdown fields.
     */
    val noBorderWidth: Dp = 0.dp

    /**
     * Composable instance of [FieldColors] that resolves colors from [AppTheme.colors] tokens.
     *
     * This returns an implementation of [FieldColors] where each property is computed using
     * [AppTheme.colors] values for the enabled and disabled states.
     */
    val colors: FieldColors
        /**
         * Builds a new palette pair on every read, so theme changes reach the field. The disabled
         * border uses the same token as the disabled background.
         */
        @Composable
        get() = PieDropdownFieldColors(
            enabled = DropdownFieldColorPalette(
                backgroundColor = AppTheme.colors.background,
                borderColor = AppTheme.colors.border,
                contentColor = AppTheme.colors.content,
                iconColor = AppTheme.colors.contentSubtle,
                labelColor = AppTheme.colors.contentSubtle,
            ),
            disabled = DropdownFieldColorPalette(
                backgroundColor = AppTheme.colors.disabledContainer,
                borderColor = AppTheme.colors.disabledContainer,
                contentColor = AppTheme.colors.disabledContent,
                iconColor = AppTheme.colors.disabledContent,
                labelColor = AppTheme.colors.disabledContent,
            ),
        )

    /**
     * Content Padding of the field.
     */
    val contentPadding: PaddingValues
        @Composable
        get() {
            // Horizontal and vertical insets come from separate spacing tokens, so the two axes
            // can differ.
            return PaddingValues(
                horizontal = AppTheme.spacings.horizontalInset.size,
                vertical = AppTheme.spacings.verticalInset.size,
            )
        }

    /**
     * Padding of the trailing icon.
     */
    val iconPadding: PaddingValues
        @Composable
        get() {
            // Top and bottom share innerInset, which keeps the icon vertically centred in its
            // padding.
            val top = AppTheme.spacings.innerInset.size
            val bottom = AppTheme.spacings.innerInset.size

            // The end padding takes the vertical inset token, not a horizontal one. The start
            // padding is left at 0.dp.
            return PaddingValues(
                top = top,
                end = AppTheme.spacings.verticalInset.size,
                bottom = bottom
            )
        }

    /**
     * Padding of the label.
     */
    val labelPadding: PaddingValues
        @Composable
        get() {
            // Start, end and top all use labelInset; only the bottom uses labelBottomInset.
            val start = AppTheme.spacings.labelInset.size
            val end = AppTheme.spacings.labelInset.size
            return PaddingValues(
                start = start,
                top = AppTheme.spacings.labelInset.size,
                end = end,
                bottom = AppTheme.spacings.labelBottomInset.size
            )
        }

    /**
     * Composable instance of [CornerBasedShape] that resolves the shape from [AppTheme.shapes].
     */
    val shape: CornerBasedShape
        /**
         * Read on each access, so the field follows the theme's current field shape.
         */
        @Composable
        get() = AppTheme.shapes.field

    /**
     * [FieldStyles] that resolves styles from [AppTheme.typography].
     */
    val styles: FieldStyles
        /**
         * Content covers both placeholder and value text, which therefore share the body style.
         */
        @Composable
        get() = PieDropdownFieldTextStyles(
            contentStyle = AppTheme.typography.body,
            labelStyle = AppTheme.typography.label,
        )
}
