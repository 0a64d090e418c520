/*
 * Draws the address suggestions as a lazy column with two states. While loading it ignores the
 * suggestions and shows a fixed number of grey bars shaped like a label over an address; otherwise
 * it shows one tappable row per suggestion, with a pin icon beside its label and address. The
 * caller owns the state and decides, through isLoading, which branch is drawn.
 */
package addressautocomplete.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.AppTheme
import location.model.AddressSuggestion
import utilities.compose.ImmutableList
import utilities.compose.wrapList

/** How many placeholder rows stand for the suggestions while they load. */
private const val PLACEHOLDER_ROWS = 4

/**
 * The suggestions for the typed text, one row each (its label over its address); a tap hands the
 * suggestion back. While [isLoading], still placeholder rows stand in their place.
 */
@Composable
internal fun AddressSuggestionsList(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    suggestions: ImmutableList<AddressSuggestion> = emptyList<AddressSuggestion>().wrapList(),
    onAddressSuggestionSelected: (AddressSuggestion) -> Unit = {},
) {
    LazyColumn(modifier = modifier) {
        if (isLoading) {
            // Four placeholder rows, each a shorter, taller bar over a longer, thinner one.
            items(PLACEHOLDER_ROWS) {
                Column(modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.spacings.small)) {
                    // Sixty percent of the width and 16 dp tall, standing for the label line.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(16.dp)
                            .background(AppTheme.colors.backgroundSubtle, RoundedCornerShape(4.dp)),
                    )
                    // Eighty percent wide and 12 dp tall, standing for the address line, set a
                    // little below the first bar.
                    Box(
                        modifier = Modifier
                            .padding(top = AppTheme.spacings.extraSmall)
                            .fillMaxWidth(0.8f)
                            .height(12.dp)
                            .background(AppTheme.colors.backgroundSubtle, RoundedCornerShape(4.dp)),
                    )
                }
            }
        } else {
            // The index only feeds the test tag, so the third suggestion is tagged
            // TAG_SUGGESTION_ITEM_2. Because clickable comes before padding, the padded area is
            // part of the tap target.
            itemsIndexed(suggestions.items) { index, suggestion ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onAddressSuggestionSelected(suggestion) }
                        .padding(vertical = AppTheme.spacings.small)
                        .testTag("TAG_SUGGESTION_ITEM_$index"),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The icon has no content description, so accessibility services skip it and
                    // read the texts.
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_pie_location_location_pin),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = AppTheme.colors.contentDefault,
                    )
                    // Starts the text column a medium spacing after the 24 dp icon.
                    Column(modifier = Modifier.padding(start = AppTheme.spacings.medium)) {
                        Text(
                            text = suggestion.label,
                            color = AppTheme.colors.contentDefault,
                            style = AppTheme.typography.body,
                        )
                        // The address sits under the label, in the smaller caption style and the
                        // subdued color.
                        Text(
                            text = suggestion.address,
                            color = AppTheme.colors.contentSubdued,
                            style = AppTheme.typography.caption,
                        )
                    }
                }
            }
        }
    }
}
