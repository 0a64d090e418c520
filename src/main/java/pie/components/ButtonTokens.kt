/*
 * Maps a button's size, variant and state to the visual values it is drawn with, mostly read from
 * the current AppTheme, so every function is composable and must run inside composition. Each
 * lookup is a `when` over ButtonSize or ButtonVariant with no else branch, so adding a size or
 * variant will not compile until every table covers it. Height and minimum width both come from
 * the single minSize table. The file-wide suppression allows references to APIs deprecated at
 * error level, such as the imported RippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.DefaultRippleTheme
import app.theme.HighAlphaRippleTheme
import app.theme.LowAlphaRippleTheme
import app.theme.AppTheme as PieTheme
import pie.components.ButtonSize.ExtraSmall
import pie.components.ButtonSize.Large
import pie.components.ButtonSize.Medium
import pie.components.ButtonSize.SmallExpressive
import pie.components.ButtonSize.SmallProductive
import pie.components.ButtonVariant.Destructive
import pie.components.ButtonVariant.DestructiveGhost
import pie.components.ButtonVariant.Ghost
import pie.components.ButtonVariant.Inverse
import pie.components.ButtonVariant.InverseGhost
import pie.components.ButtonVariant.InverseOutline
import pie.components.ButtonVariant.Outline
import pie.components.ButtonVariant.Primary
import pie.components.ButtonVariant.Secondary
import pie.utils.squareAspectRatio

internal object ButtonTokens {

    /**
     * Picks the PieButtonColors for a variant. Only Primary also depends on size, and state is
     * simply forwarded to PieButtonColors.
     */
    @Composable
    internal fun colors(
        state: ButtonState,
        size: ButtonSize,
        variant: ButtonVariant,
    ) = when (variant) {
        Primary -> when (size) {
            Large, Medium, SmallExpressive -> PieButtonColors(
                state = state,
                backgroundColor = PieTheme.colors.brand,
                contentColor = PieTheme.colors.contentOnColor,
            )
            // The two smaller Primary sizes switch to a brandPressed background with onSurface
            // content and add an outline color, unlike the three larger sizes.
            SmallProductive, ExtraSmall -> PieButtonColors(
                state = state,
                backgroundColor = PieTheme.colors.brandPressed,
                contentColor = PieTheme.colors.onSurface,
                outlineColor = PieTheme.colors.outline,
            )
        }
        Secondary -> PieButtonColors(
            state = state,
            backgroundColor = PieTheme.colors.secondary,
            contentColor = PieTheme.colors.secondaryContent,
            focusRingColor = PieTheme.colors.brand,
        )
        Outline -> PieButtonColors(
            state = state,
            backgroundColor = Color.Transparent,
            contentColor = PieTheme.colors.secondaryContent,
            focusRingColor = PieTheme.colors.brand,
        )
        // Ghost, DestructiveGhost and InverseGhost are the only variants that set
        // activeOverlayColor, fixing it to transparent. The others keep PieButtonColors' default.
        Ghost -> PieButtonColors(
            state = state,
            backgroundColor = Color.Transparent,
            contentColor = PieTheme.colors.secondaryContent,
            focusRingColor = PieTheme.colors.brand,
            activeOverlayColor = Color.Transparent,
        )
        Destructive -> PieButtonColors(
            state = state,
            backgroundColor = PieTheme.colors.destructive,
            contentColor = PieTheme.colors.contentOnColor,
        )
        DestructiveGhost -> PieButtonColors(
            state = state,
            backgroundColor = Color.Transparent,
            contentColor = PieTheme.colors.destructiveContent,
            activeOverlayColor = Color.Transparent,
        )
        Inverse -> PieButtonColors(
            state = state,
            backgroundColor = PieTheme.colors.inverseBackground,
            contentColor = PieTheme.colors.secondaryContent,
            focusRingColor = PieTheme.colors.brand,
        )
        InverseOutline -> PieButtonColors(
            state = state,
            backgroundColor = Color.Transparent,
            contentColor = PieTheme.colors.onSurface,
            focusRingColor = PieTheme.colors.brand,
            outlineColor = PieTheme.colors.outline,
        )
        InverseGhost -> PieButtonColors(
            state = state,
            backgroundColor = Color.Transparent,
            contentColor = PieTheme.colors.onSurface,
            focusRingColor = PieTheme.colors.brand,
            outlineColor = PieTheme.colors.outline,
            activeOverlayColor = Color.Transparent,
        )
    }

    /**
     * Button shape.
     */
    @Composable
    internal fun shape(): Shape {
        return PieTheme.shapes.full
    }

    /**
     * Button height.
     */
    @Composable
    internal fun height(size: ButtonSize): Dp {
        return minSize(size).height
    }

    /**
     * Padding values in [IconPosition.Leading] or [IconPosition.Trailing] cases.
     */
    @Composable
    internal fun iconPaddingValues(iconPosition: IconPosition): PaddingValues {
        // The side next to the icon gets extraSmall and the side beyond the label gets small.
        // Leading gives start extraSmall and end small. Trailing gives start small and end
        // extraSmall. Any other position gets extraSmall on both sides.
        return PaddingValues(
            start = if (iconPosition == IconPosition.Trailing) {
                PieTheme.spacings.small.value
            } else {
                PieTheme.spacings.extraSmall.value
            },
            end = if (iconPosition == IconPosition.Leading) {
                PieTheme.spacings.small.value
            } else {
                PieTheme.spacings.extraSmall.value
            },
        )
    }

    /**
     * Icon sized according to the button size.
     */
    @Composable
    internal fun iconSize(size: ButtonSize): Dp {
        return when (size) {
            Large, Medium -> 24.dp
            SmallExpressive, SmallProductive -> 20.dp
            ExtraSmall -> 16.dp
        }
    }

    @Composable
    internal fun labelStyle(size: ButtonSize): TextStyle {
        // Large, Medium and SmallExpressive share labelLarge. SmallExpressive and SmallProductive
        // share minSize, icon size and padding, but differ here: SmallProductive steps down to
        // labelMedium.
        return when (size) {
            Large -> PieTheme.typography.labelLarge
            Medium -> PieTheme.typography.labelLarge
            SmallExpressive -> PieTheme.typography.labelLarge
            SmallProductive -> PieTheme.typography.labelMedium
            ExtraSmall -> PieTheme.typography.labelSmall
        }
    }

    /**
     * Button minimum size.
     */
    @Composable
    internal fun minSize(
        size: ButtonSize,
    ): DpSize {
        // One Dp per size becomes a DpSize through squareAspectRatio. Both height and minWidth
        // read from this result, so changing a value here changes both.
        return when (size) {
            Large -> 56.dp
            Medium -> 48.dp
            SmallExpressive, SmallProductive -> 40.dp
            ExtraSmall -> 32.dp
        }.squareAspectRatio()
    }

    /**
     * Button minimum width.
     */
    @Composable
    internal fun minWidth(size: ButtonSize): Dp {
        return minSize(size).width
    }

    /**
     * Button outline
     */
    @Composable
    internal fun outlineBorder(
        state: ButtonState,
    ): BorderStroke? {
        // The stroke is 1dp in the theme border color, but a Disabled state returns null, so a
        // disabled button gets no outline stroke from here.
        return BorderStroke(
            width = 1.dp,
            color = PieTheme.colors.border,
        ).takeUnless { state is ButtonState.Disabled }
    }

    /**
     * Padding values not in [IconPosition.Leading] or [IconPosition.Trailing] cases.
     */
    @Composable
    internal fun paddingValues(size: ButtonSize): PaddingValues {
        // Vertical padding fits inside minSize. For Large, 56 − 2×14 leaves 28dp, and for Medium,
        // 48 − 2×10 also leaves 28dp; both are room for a 24dp icon. For ExtraSmall, 32 − 2×6
        // leaves 20dp for a 16dp icon.
        return when (size) {
            Large -> PaddingValues(horizontal = PieTheme.spacings.medium.value, vertical = 14.dp)
            Medium -> PaddingValues(horizontal = PieTheme.spacings.medium.value, vertical = 10.dp)
            SmallExpressive, SmallProductive ->
                PaddingValues(horizontal = PieTheme.spacings.smallHorizontal.value, PieTheme.spacings.small.value)
            ExtraSmall -> PaddingValues(horizontal = PieTheme.spacings.small.value, vertical = 6.dp)
        }
    }

    /**
     * Ripple theme.
     */
    @Composable
    internal fun rippleTheme(variant: ButtonVariant): RippleTheme {
        // The result depends on the theme's light flag as well as the variant. Destructive is
        // HighAlpha in both themes. Primary goes from HighAlpha in light to LowAlpha in dark.
        // InverseOutline and InverseGhost go from HighAlpha to Default. DestructiveGhost goes from
        // Default to HighAlpha.
        return if (PieTheme.colors.isLight) {
            when (variant) {
                Primary, Destructive, InverseOutline, InverseGhost ->
                    HighAlphaRippleTheme
                Secondary,
                Outline,
                Ghost,
                DestructiveGhost,
                Inverse,
                -> DefaultRippleTheme
            }
        } else {
            when (variant) {
                Primary -> LowAlphaRippleTheme
                Secondary, Outline, Ghost, Inverse, InverseOutline, InverseGhost ->
                    DefaultRippleTheme
                Destructive, DestructiveGhost -> HighAlphaRippleTheme
            }
        }
    }

    /**
     * Spinner size according the button size.
     */
    @Composable
    internal fun spinnerSize(size: ButtonSize): SpinnerSize {
        // Large and Medium take the medium spinner, and all three smaller sizes take the small
        // one.
        return when (size) {
            Large, Medium -> SpinnerSize.Medium
            SmallExpressive, SmallProductive, ExtraSmall -> SpinnerSize.Small
        }
    }

    /**
     * Spinner color according the button variant.
     */
    @Composable
    internal fun spinnerVariant(variant: ButtonVariant): SpinnerVariant {
        // The same four variants that get the HighAlpha ripple in a light theme get the inverse
        // spinner; the other five get the secondary spinner.
        return when (variant) {
            Primary, Destructive, InverseOutline, InverseGhost -> SpinnerVariant.Inverse
            Secondary, Outline, Ghost, DestructiveGhost, Inverse -> SpinnerVariant.Secondary
        }
    }
}
