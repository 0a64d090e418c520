/*
 * Lists geocoding suggestions as tappable rows, each with a pin icon and the suggestion's
 * formatted address, and reports the chosen AddressResponse through onSimilarAddressSelected. The
 * lazy list opens with a title item and ends with the item held by googleLogoLambda. Between them
 * it has one row per suggestion, in the order the ImmutableList holds them.
 */
package addressautocomplete.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.address.AddressResponse
import app.resources.DrawableIds
import app.theme.JetTheme
import utilities.compose.ImmutableList

@Composable
private fun similarAddressItem(
    address: AddressResponse,
    onClick: (AddressResponse) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding in the modifier chain, so the vertical padding is part of the
    // tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(address) }
            .padding(vertical = JetTheme.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription marks the pin as decorative, so accessibility services skip it
        // and read only the address text.
        Icon(
            painter = painterResource(id = DrawableIds.ic_pie_location_location_pin),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = JetTheme.colors.primaryText
        )

        // A null formattedAddress falls back to an empty string rather than removing the row, so
        // the row is still drawn and still clickable.
        Text(
            modifier = Modifier.padding(start = JetTheme.spacings.small),
            text = address.address.formattedAddress ?: "",
            color = JetTheme.colors.primaryText,
            style = JetTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun SimilarAddressesList(
    geocodingSuggestions: ImmutableList<AddressResponse>,
    onSimilarAddressSelected: (AddressResponse) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        item(content = ComposableSingletons.titleLambda)

        items(geocodingSuggestions.items) { address ->
            similarAddressItem(address, onSimilarAddressSelected)
        }

        item(content = ComposableSingletons.googleLogoLambda)
    }
}
