/*
 * Adds a "recent searches" section to a lazy list: one header row with an Edit/Done text action,
 * followed by one row per stored address. recentSearchesList takes the caller's edit and highlight
 * state and passes it down, and it works out once per call whether deletion makes sense. Each row
 * builds a label with formatSearchLabel and a postal line with PostalAddressFormatter. Select and
 * delete callbacks receive the row's list position paired with its address.
 */
package addressautocomplete.composable

import addressautocomplete.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.AddressType as AddressSource
import app.address.RecentSearchAddress
import app.address.format.PostalAddressFormatter
import app.address.format.StreetAddressFormatter
import app.config.Country
import app.resources.DrawableIds
import app.theme.AppTheme
import utilities.compose.ImmutableList

/**
 * Shows the list title across the remaining width. When showAction is true, the Edit/Done text
 * follows the title, and the isEditing flag picks which word appears.
 */
@Composable
private fun RecentSearchHeader(
    isEditing: Boolean,
    onEditClick: () -> Unit,
    showAction: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(
                top = AppTheme.spacings.small,
                bottom = AppTheme.spacings.large
            )
    ) {
        ListHeader(
            text = stringResource(R.string.one_address_autocomplete_recent_addresses_list_header),
            modifier = Modifier
                .weight(1f)
                .testTag("TAG_RECENT_SEARCHES_HEADER"),
        )
        // Tapping only invokes onEditClick. The caller must flip isEditing itself for the word to
        // change.
        if (showAction) {
            Text(
                text = if (isEditing) {
                    stringResource(R.string.one_address_autocomplete_done)
                } else {
                    stringResource(R.string.one_address_autocomplete_edit)
                },
                modifier = Modifier
                    .clickable(onClick = onEditClick),
                color = AppTheme.colors.primary,
                style = AppTheme.typography.caption
            )
        }
    }
}


/**
 * Renders one address row. The whole row selects the address, and a separate trash icon deletes
 * it. The index identifies the row in both callbacks and in the test tag.
 */
@Composable
private fun RecentSearchItem(
    item: RecentSearchAddress,
    onSelect: (Pair<Int, RecentSearchAddress>) -> Unit,
    onDelete: (Pair<Int, RecentSearchAddress>) -> Unit,
    index: Int,
    isHighlighted: Boolean,
    isEditing: Boolean,
    canDelete: Boolean,
    country: Country,
    modifier: Modifier = Modifier
) {
    // Returns an empty label for UNKNOWN and POSTCODE sources, which switches the row to the
    // single-line layout below.
    val label = formatSearchLabel(country, item)
    val address = PostalAddressFormatter(
        countryCode = country,
        postcode = item.postcode,
        city = item.city,
        state = item.adminArea
    ).forCountry()

    Row(
        modifier = modifier
            .clickable(onClick = { onSelect(Pair(index, item)) })
            .padding(vertical = AppTheme.spacings.small)
            .testTag("TAG_RECENT_SEARCH_ITEM_$index")
    ) {
        Row(
            modifier = Modifier.weight(1f)
        ) {
            Icon(
                painter = painterResource(
                    if (isHighlighted) DrawableIds.ic_pie_location_location_pin_filled else DrawableIds.ic_pie_location_location_pin
                ),
                contentDescription = stringResource(R.string.one_address_autocomplete_recent_search_cd),
                modifier = Modifier.size(24.dp),
                tint = if (isHighlighted) AppTheme.colors.highlight else AppTheme.colors.secondary
            )
            Column(
                modifier = Modifier
                    .padding(start = AppTheme.spacings.medium),
            ) {
                // Accent colour is used only when the row is highlighted, editing is on and
                // deletion is allowed. For example, with highlightFirst true, three items and
                // editing on, only row 0 turns accent.
                val allActive = (isHighlighted && isEditing && canDelete)

                // With no label, the postal line becomes the main text and takes the label's
                // styling.
                if (label.isEmpty()) {
                    Text(
                        text = address,
                        color = if (allActive) AppTheme.colors.accent else AppTheme.colors.secondary,
                        style = if (isHighlighted) AppTheme.typography.bodyBold else AppTheme.typography.body
                    )
                } else {
                    Text(
                        text = label,
                        color = if (allActive) AppTheme.colors.accent else AppTheme.colors.secondary,
                        style = if (isHighlighted) AppTheme.typography.bodyBold else AppTheme.typography.body
                    )

                    Text(
                        text = address,
                        color = if (allActive) AppTheme.colors.accent else AppTheme.colors.primary,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
        // A highlighted row never shows the trash icon, even during editing. So the first row
        // cannot be deleted from here when highlightFirst is set.
        if (!isHighlighted && isEditing) {
            Icon(
                painter = painterResource(DrawableIds.ic_pie_functionality_trash),
                contentDescription = stringResource(R.string.one_address_autocomplete_recent_search_delete_cd),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clickable(onClick = { onDelete(Pair(index, item)) }),
                tint = AppTheme.colors.error,
            )
        }
    }
}

/**
 * Builds the bold first line of a row from the address source. The when has no else branch, so any
 * new source constant must be handled here before the code compiles.
 */
private fun formatSearchLabel(
    countryCode: Country,
    recentSearch: RecentSearchAddress,
): String {
    return when (recentSearch.addressType) {
        AddressSource.GOOGLE_PLACES -> StreetAddressFormatter(
            countryCode = countryCode,
            street = recentSearch.street,
            streetNumberOrBuilding = recentSearch.streetNumberOrBuilding
        ).forCountry()

        // Empty lines are dropped before joining. For example, "1 Main St", "" and "Flat 2" become
        // "1 Main St, Flat 2". Lines holding only spaces are kept.
        AddressSource.SAVED_ADDRESS -> listOf(
            recentSearch.addressLine1,
            recentSearch.addressLine2,
            recentSearch.addressLine3
        ).filter { it.isNotEmpty() }.joinToString(", ")

        AddressSource.UNKNOWN,
        AddressSource.POSTCODE -> ""
    }
}

/**
 * Emits exactly one header item, then one item per recent search, in the order of
 * recentSearches.items.
 */
fun LazyListScope.recentSearchesList(
    recentSearches: ImmutableList<RecentSearchAddress>,
    onRecentSearchItemSelected: (Pair<Int, RecentSearchAddress>) -> Unit,
    onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearchAddress>) -> Unit,
    onEditRecentSearchClicked: () -> Unit,
    highlightFirst: Boolean,
    isEditing: Boolean,
    countryCode: Country
) {
    item {
        RecentSearchHeader(
            isEditing = isEditing,
            onEditClick = onEditRecentSearchClicked,
            showAction = recentSearches.items.size > 1 || !highlightFirst,
        )
    }
    // index is the item's position in the current list, so it changes when earlier entries are
    // removed.
    itemsIndexed(items = recentSearches.items) { index, item ->
        RecentSearchItem(
            item = item,
            onSelect = onRecentSearchItemSelected,
            onDelete = onDeleteRecentSearchItemSelected,
            index = index,
            isHighlighted = highlightFirst && index == 0,
            isEditing = isEditing,
            canDelete = recentSearches.items.size > 1 || !highlightFirst,
            country = countryCode,
        )
    }
}
