/*
 * Resolves a spinner's colour from the theme by variant, and its diameter and stroke width by
 * size.
 */
package pie.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as PieTheme

internal object PieSpinnerTokens {

  @Composable
  fun color(variant: SpinnerVariant): Color = when (variant) {
    SpinnerVariant.Brand -> PieTheme.colors.contentBrand
    SpinnerVariant.Secondary -> PieTheme.colors.contentSecondary
    SpinnerVariant.Inverse -> PieTheme.colors.contentInverse
  }

  @Composable
  fun size(size: SpinnerSize): Dp = when (size) {
    // Diameters rise from 16 dp to 48 dp.
    SpinnerSize.ExtraSmall -> 16.dp
    SpinnerSize.Small -> 20.dp
    SpinnerSize.Medium -> 24.dp
    SpinnerSize.Large -> 32.dp
    SpinnerSize.ExtraLarge -> 48.dp
  }

  @Composable
  fun strokeWidth(size: SpinnerSize): Dp = when (size) {
    // Stroke width stays at 2 dp up to Medium, for example 2 dp on a 24 dp spinner. It then grows
    // to 3 dp for Large and 4 dp for ExtraLarge.
    SpinnerSize.ExtraSmall,
    SpinnerSize.Small,
    SpinnerSize.Medium,
      -> 2.dp

    SpinnerSize.Large -> 3.dp
    SpinnerSize.ExtraLarge -> 4.dp
  }

}
