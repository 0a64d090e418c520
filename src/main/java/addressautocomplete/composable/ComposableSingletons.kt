/*
 * Holds two fixed composable lambdas as lazy-list item content. Because they live in an object,
 * each lambda is created once and reused wherever it is passed.
 */
package addressautocomplete.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import autocomplete.R
import iconography.R as IconographyR
import app.theme.AppTheme

/** Item content used by the similar addresses list. */
public object ComposableSingletons {
  /**
   * Reads the title from string resources on each composition and pads it vertically by the
   * theme's small spacing.
   */
  public val titleLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.one_address_autocomplete_similar_addresses_title),
      modifier = Modifier.padding(vertical =
          AppTheme.spacings.small),
      color = AppTheme.colors.contentDefault,
      style = AppTheme.typography.title
    )
  }

  /**
   * The image is decorative: its content description is null, so accessibility services skip it.
   * Padding comes before size, so the drawn image is exactly 60 by 18 dp, and the medium spacing
   * is added above and below it.
   */
  public val googleLogoLambda: @Composable LazyItemScope.() -> Unit = {
    Image(
      painter = painterResource(id = IconographyR.drawable.iconography_jet_google_logo),
      contentDescription = null,
      modifier = Modifier.padding(vertical =
          AppTheme.spacings.medium).size(width = 60.dp, height = 18.dp)
    )
  }
}
