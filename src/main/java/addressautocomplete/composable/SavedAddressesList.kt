/*
 * Adds a saved-address section to a lazy list: one divider, a row per address, and an optional
 * show-all/show-less toggle. savedAddressesList decides how many addresses to show.
 * SavedAddressItem draws each row, and its two text lines come from formatFullAddress and
 * formatShortAddress. Expansion and selection are not stored here. The caller passes isExpanded
 * and selectedIndex and gets clicks back through callbacks, so the caller must flip isExpanded
 * itself when the toggle is pressed.
 */
package addressautocomplete.composable

import addressautocomplete.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.address.format.ConsumerAddressFormatter
import app.address.format.PostalAddressFormatter
import app.config.Country
import app.resources.DrawableIds
import app.theme.JetTheme
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import utilities.compose.ImmutableList

/**
 * Specifies the maximum number of saved addresses to display before showing the "Show All" button.
 */
private const val SAVED_ADDRESSES_MAX_DISPLAYED = 3

/**
 * Fixed ConsumerAddress with filler text, id 12, every optional field null and isDefault true.
 */
@Suppress("MagicNumber")
private val sampleAddress =
    ConsumerAddress(
        addressId = 12L,
        addressName = "name",
        line1 = "line1",
        line2 = null,
        line3 = null,
        line4 = null,
        city = "city",
        zipCode = "postcode",
        entrance = null,
        floor = null,
        door = null,
        companyName = null,
        block = null,
        flatNumber = null,
        intercom = null,
        apartmentName = null,
        accessCode = null,
        isDefault = true,
    )

/**
 * Draws one tappable full-width row that passes its own address to onClick. index is used only to
 * build a distinct test tag per row. isSelected switches three things together: the filled pin
 * icon, the primary tint and the bold style of the first line.
 */
@Composable
private fun SavedAddressItem(
    address: ConsumerAddress,
    index: Int,
    isSelected: Boolean,
    onClick: (ConsumerAddress) -> Unit,
    country: Country,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = true,
                    onClick = { onClick(address) },
                ).padding(vertical = JetTheme.spacings.itemVertical)
                .testTag("TAG_SAVED_ADDRESS_ITEM_$index")
                .fillMaxWidth(),
    ) {
        val drawable =
            when {
                isSelected -> DrawableIds.ic_pie_location_location_pin_filled
                else -> DrawableIds.ic_pie_location_location_pin
            }
        Icon(
            painter = painterResource(id = drawable),
            contentDescription = stringResource(id = R.string.one_address_autocomplete_saved_address_cd),
            modifier =
                Modifier
                    .semantics {
                        // Exposes the shown drawable id in the semantics tree.
                        contentDescription = drawable.toString()
                    }.size(24.dp),
            tint =
                when {
                    isSelected -> JetTheme.colors.primary
                    else -> JetTheme.colors.secondary
                },
        )
        // The text column is indented from the icon by the theme's icon-to-text spacing. It stacks
        // the full formatted address above a smaller caption-styled postal line.
        Column(
            modifier = Modifier.padding(start = JetTheme.spacings.iconToText),
        ) {
            Text(
                text = formatFullAddress(country, address),
                color = JetTheme.colors.secondary,
                style =
                    when {
                        isSelected -> JetTheme.typography.bodyBold
                        else -> JetTheme.typography.body
                    },
            )
            Text(
                text = formatShortAddress(country, address),
                color = JetTheme.colors.tertiary,
                style = JetTheme.typography.caption,
            )
        }
    }
}

/**
 * Draws the toggle shown under the address rows. Both the label and the chevron follow expanded:
 * collapsed shows the show-all text with a down chevron, and expanded shows show-less with an up
 * chevron.
 */
@Composable
private fun ShowAllButton(
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .clickable(enabled = true, onClick = onClick)
                .padding(vertical = JetTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text =
            when {
                expanded -> stringResource(id = R.string.one_address_autocomplete_show_less)
                else -> stringResource(id = R.string.one_address_autocomplete_show_all)
            }
        Text(
            text = text,
            color = JetTheme.colors.secondary,
            style = JetTheme.typography.caption,
            modifier = Modifier.testTag("TAG_SAVED_ADDRESS_SHOW_ALL_BUTTON_TEXT"),
        )

        // The chevron has a null content description, so the label is the button's only spoken
        // text. Padding is applied after size, so the start spacing is taken out of the 14 dp box
        // rather than added around it.
        Icon(
            painter =
                painterResource(
                    id =
                        when {
                            expanded -> DrawableIds.ic_pie_chevron_chevron_up
                            else -> DrawableIds.ic_pie_chevron_chevron_down
                        },
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .size(14.dp)
                    .padding(start = JetTheme.spacings.textToIcon),
            tint = JetTheme.colors.secondary,
        )
    }
}

/**
 * Builds the row's main line by handing the whole address to ConsumerAddressFormatter for the
 * given country.
 */
private fun formatFullAddress(
    countryCode: Country,
    consumerAddress: ConsumerAddress,
): String =
    ConsumerAddressFormatter(
        countryCode,
        consumerAddress,
    ).forCountry()

/**
 * Builds the caption line from the postal code plus locality fields. For Country.AU the fields are
 * zipCode, line3 and line4. For every other country they are zipCode and city.
 */
private fun formatShortAddress(
    countryCode: Country,
    consumerAddress: ConsumerAddress,
): String =
    when (countryCode) {
        Country.AU ->
            PostalAddressFormatter(
                countryCode,
                consumerAddress.zipCode,
                consumerAddress.line3,
                consumerAddress.line4,
            ).forCountry()
        else ->
            PostalAddressFormatter(
                countryCode,
                consumerAddress.zipCode,
                consumerAddress.city,
            ).forCountry()
    }

/**
 * Emits items in this order: divider, address rows, then the optional toggle. selectedIndex is a
 * Boolean, so only the first shown row can ever appear selected.
 */
fun LazyListScope.savedAddressesList(
    consumerAddresses: ImmutableList<ConsumerAddress>,
    onSavedAddressItemSelected: (ConsumerAddress) -> Unit,
    selectedIndex: Boolean,
    isExpanded: Boolean,
    onShowAllButtonClicked: () -> Unit,
    countryCode: Country,
    hideShowAll: Boolean = false,
) {
    // The divider is emitted even when consumerAddresses is empty.
    item {
        Divider()
    }
    // The list is cut only when it is collapsed and the toggle is allowed. For example, with 5
    // addresses collapsed it shows 3, expanded it shows 5, and with hideShowAll it shows 5 and no
    // toggle. take returns the whole list when it holds 3 or fewer.
    val addresses =
        if (!isExpanded && !hideShowAll) {
            consumerAddresses.items.take(SAVED_ADDRESSES_MAX_DISPLAYED)
        } else {
            consumerAddresses.items
        }

    // index counts positions in the shown list. It drives both the selection check and the per-row
    // test tag.
    itemsIndexed(addresses) { index: Int, address: ConsumerAddress ->
        SavedAddressItem(
            address = address,
            index = index,
            isSelected = selectedIndex && index == 0,
            onClick = onSavedAddressItemSelected,
            country = countryCode,
        )
    }
    // The toggle needs at least 4 addresses, so exactly 3 shows no button. It stays visible while
    // expanded so the list can be collapsed again.
    if (consumerAddresses.items.size > SAVED_ADDRESSES_MAX_DISPLAYED && !hideShowAll) {
        item {
            ShowAllButton(
                expanded = isExpanded,
                onClick = onShowAllButtonClicked,
                modifier = Modifier.testTag("TAG_SAVED_ADDRESS_SHOW_ALL_BUTTON"),
            )
        }
    }
}
