/*
 * Renders one tappable row for using the device location. The row shows a leading location icon,
 * or a small spinner while loading, followed by either the geocoded current address or a prompt
 * label. The caller owns all state: the row only reads its three inputs and forwards taps to the
 * click callback. The click is always enabled, so taps arrive even while loading or when location
 * is off.
 */
package addressautocomplete.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import autocomplete.R
import pie.components.PieSpinner as Spinner
import pie.components.SpinnerSize
import pie.components.SpinnerVariant
import icons.R as IconsR
import app.theme.AppTheme

/**
 * GeoLocationComponent.
 *
 * @param modifier compose UI modifier
 * @param isLoading is loading
 * @param isLocationEnabled is location enabled
 * @param geocodedAddress current location geocoded address
 * @param onUseYourLocationClicked onUseYourLocationClicked callback
 */
@Composable
public fun GeoLocationComponent(
  isLoading: Boolean,
  isLocationEnabled: Boolean,
  geocodedAddress: String,
  onUseYourLocationClicked: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Is true only when a lookup is running and location is enabled. For example, loading with
  // location disabled gives false, so the spinner shows while the label still reads "use your
  // location".
  val isFinding = isLoading && isLocationEnabled
  Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = modifier.fillMaxWidth().clickable(enabled = true, onClick = onUseYourLocationClicked).padding(
          vertical = AppTheme.spacings.small
      ),
  ) {
    // The leading slot depends on isLoading alone, not on isLocationEnabled.
    if (!isLoading) {
      Icon(
          painter = painterResource(id = IconsR.drawable.ic_pie_location_geolocation),
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          tint = AppTheme.colors.contentDefault,
      )
    } else {
      Spinner(
          size = SpinnerSize.Small,
          variant = SpinnerVariant.Secondary
      )
    }
    // Both conditions must hold, so an address passed while location is disabled is not shown and
    // the prompt label appears instead.
    if (geocodedAddress.isNotEmpty() && isLocationEnabled) {
      Column(modifier = Modifier.padding(start = AppTheme.spacings.large)) {
        Text(
            text = stringResource(id = R.string.current_location),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.label
        )
        Text(
            text = geocodedAddress,
            color = AppTheme.colors.contentSubdued,
            style = AppTheme.typography.body,
        )
      }
    } else {
      // Uses the same start padding as the address column, so the text lines up with the icon in
      // either branch.
      Text(
          text = stringResource(
              id = (if (isFinding) {
                // Is chosen only when isFinding is true, meaning a lookup is running with location
                // enabled but no address is available yet.
                R.string.finding_your_location
              } else {
                R.string.use_your_location
              })
          ),
          modifier = Modifier.padding(start = AppTheme.spacings.large),
          color = AppTheme.colors.contentDefault,
          style = AppTheme.typography.label
      )
    }
  }
}
