/*
 * Maps an icon button's variant and size to the visual tokens it draws with: container and icon
 * colours, round shape, button and icon size, an optional border, ripple theme and radius, and the
 * spinner shown while loading. Most entries read the current theme, so they are composable. Sizes
 * feed each other: rippleRadius is derived from size, so changing a button size also changes its
 * ripple radius.
 */
@file:Suppress("DEPRECATION_ERROR")

package pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.DefaultRippleTheme
import app.theme.AppTheme as PieTheme
import app.theme.LowAlphaRippleTheme

internal object PieIconButtonTokens {

  @Composable
  fun colors(state: ButtonState, variant: ButtonVariant): IconButtonColors {
    // Ghost, GhostSecondary and InverseGhost also pass a transparent disabled background. Outline
    // does not, so its disabled background is left to the IconButtonColors default.
    return when (variant) {
      // Arguments here are positional, in the order state, background colour, icon colour.
      ButtonVariant.Primary -> IconButtonColors(state, PieTheme.colors.containerPrimary, PieTheme.colors.contentOnPrimary)
      ButtonVariant.Secondary -> IconButtonColors(
        state = state,
        backgroundColor = PieTheme.colors.containerSecondary,
        iconColor = PieTheme.colors.contentSecondary
      )

      ButtonVariant.Outline -> IconButtonColors(
        state = state,
        backgroundColor = Color.Transparent,
        iconColor = PieTheme.colors.contentDefault
      )

      ButtonVariant.Ghost -> IconButtonColors(
        state = state,
        backgroundColor = Color.Transparent,
        iconColor = PieTheme.colors.contentDefault,
        disabledBackgroundColor = Color.Transparent
      )

      ButtonVariant.GhostSecondary -> IconButtonColors(
        state = state,
        backgroundColor = Color.Transparent,
        iconColor = PieTheme.colors.contentSecondary,
        disabledBackgroundColor = Color.Transparent
      )

      ButtonVariant.Inverse -> IconButtonColors(
        state = state,
        backgroundColor = PieTheme.colors.containerInverse,
        iconColor = PieTheme.colors.contentDefault
      )

      ButtonVariant.InverseGhost -> IconButtonColors(
        state = state,
        backgroundColor = Color.Transparent,
        iconColor = PieTheme.colors.contentInverse,
        disabledBackgroundColor = Color.Transparent
      )
    }
  }

  @Composable
  fun shape(): Shape {
    return PieTheme.shapes.round
  }

  @Composable
  fun iconSize(size: ButtonSize): Dp {
    return when (size) {
      ButtonSize.Large -> 28.dp
      ButtonSize.Medium, ButtonSize.Small -> 24.dp
      ButtonSize.ExtraSmall -> 20.dp
    }
  }

  @Composable
  fun outlineBorder(state: ButtonState, variant: ButtonVariant): BorderStroke? {
    return when (variant) {
      // Only Outline gets a border, 1 dp in the theme's default border colour. Every other variant
      // returns null, meaning no border.
      ButtonVariant.Outline -> BorderStroke(1.dp, PieTheme.colors.borderDefault)
      else -> null
    }
  }

  @Composable
  fun rippleRadius(size: ButtonSize): Dp {
    // Half the button size, so the ripple covers the whole round button. For example, Large gives
    // 56 dp / 2 = 28 dp. this.size refers to the size function below, not the parameter.
    return this.size(size) / 2
  }

  @Composable
  fun rippleTheme(variant: ButtonVariant): RippleTheme {
    return when (variant) {
      // Primary is the only variant that uses the low-alpha ripple.
      ButtonVariant.Primary -> LowAlphaRippleTheme
      ButtonVariant.Secondary -> DefaultRippleTheme
      ButtonVariant.Outline -> DefaultRippleTheme
      ButtonVariant.Ghost -> DefaultRippleTheme
      ButtonVariant.GhostSecondary -> DefaultRippleTheme
      ButtonVariant.Inverse -> DefaultRippleTheme
      ButtonVariant.InverseGhost -> DefaultRippleTheme
    }
  }

  @Composable
  fun size(size: ButtonSize): Dp = when (size) {
    ButtonSize.Large -> 56.dp
    ButtonSize.Medium -> 48.dp
    ButtonSize.Small -> 40.dp
    ButtonSize.ExtraSmall -> 32.dp
  }

  @Composable
  fun spinnerSize(size: ButtonSize): SpinnerSize = when (size) {
    // Large, Medium and Small all get a Medium spinner, which PieSpinnerTokens sizes at 24 dp.
    // ExtraSmall gets Small, at 20 dp. These match the icon sizes, except Large, whose icon is 28
    // dp.
    ButtonSize.Large, ButtonSize.Medium, ButtonSize.Small -> SpinnerSize.Medium
    ButtonSize.ExtraSmall -> SpinnerSize.Small
  }

  @Composable
  fun spinnerVariant(variant: ButtonVariant): SpinnerVariant {
    // InverseGhost's spinner uses the same inverse content colour as its icon. Outline, Ghost and
    // Inverse use the brand colour rather than their default icon colour.
    return when (variant) {
      ButtonVariant.Primary -> SpinnerVariant.Inverse
      ButtonVariant.Secondary -> SpinnerVariant.Secondary
      ButtonVariant.Outline -> SpinnerVariant.Brand
      ButtonVariant.Ghost -> SpinnerVariant.Brand
      ButtonVariant.GhostSecondary -> SpinnerVariant.Secondary
      ButtonVariant.Inverse -> SpinnerVariant.Brand
      ButtonVariant.InverseGhost -> SpinnerVariant.Inverse
    }
  }

}
