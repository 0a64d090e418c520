/*
 * Draws a non-interactive list built from fixed data: a full-width column holds an optional header
 * and then a grid. The grid's first item is a section header that spans a whole row, and ten
 * identical restaurant cards follow it. Every card uses the same hardcoded sample restaurant. All
 * callbacks passed to the header, section header and cards are empty lambdas, and each card's
 * accessibility semantics are replaced by one shared description.
 */
package restaurantlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.search.ui.Header
import app.search.ui.SectionHeader
import app.search.ui.SectionHeaderData
import app.search.ui.createDefaultState
import app.theme.JetTheme
import resources.RestaurantIntegerIds
import resources.RestaurantStringIds
import fp.core.none
import display.state.RestaurantStatus
import restaurantcard.RestaurantCard
import restaurantcard.RestaurantCardMode
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

@Composable
fun PlaceholderList(
    isCompact: Boolean,
    showRatings: Boolean,
    showDeals: Boolean,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
    showOffers: Boolean = false,
    showBadges: Boolean = false,
    showSearchBar: Boolean = false,
) {
    // Resolved here because stringResource must be called from composable code and the semantics
    // block below is not composable. All ten cards reuse this one string.
    val a11PlaceholderListCd = stringResource(RestaurantStringIds.placeholder_list_cd)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The header appears only in non-compact mode. isCompact also sets the section header's
        // top padding to 4dp in compact mode and 2dp otherwise.
        if (!isCompact) {
            Header(
                createDefaultState(),
                "",
                "",
                false,
                false,
                showSearchBar,
                false,
                {},
                {},
                {},
                {},
                {},
                {},
                { _, _, _ -> },
                {},
                { _, _ -> },
                { "" },
                true,
                false,
                true,
            )
        }
        // The column count comes from a resource, so it can differ by configuration. It is used
        // both for the fixed grid and for the section header's span, which makes the header always
        // fill a full row. For example, with 2 columns the header takes the first row and the ten
        // cards fill the next five rows.
        val columnCount = integerResource(RestaurantIntegerIds.restaurant_list_column_count)
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            content = {
                item(
                    span = {
                        GridItemSpan(columnCount)
                    },
                ) {
                    // The header fills its full-row span, but its content is limited to 75% of
                    // that width. The message strings are empty and both click handlers do
                    // nothing.
                    SectionHeader(
                        {},
                        {},
                        SectionHeaderData(
                            message = "",
                            messageClickablePart = "",
                            sectionHeaderType = RestaurantStatus.OPEN_RESTAURANTS,
                        ),
                        true,
                        showDivider,
                        Modifier
                            .fillMaxWidth(0.75f)
                            .padding(top = if (isCompact) 4.dp else 2.dp),
                        true,
                    )
                }
                items(10) {
                    // Every card gets the same sample data and the same value 0. The formatters
                    // turn a distance of 1.5 into "1.5 miles" and a fee of 15.0 into "£15.0".
                    // clearAndSetSemantics discards the card's own semantics, so accessibility
                    // services read only the placeholder description.
                    RestaurantCard(
                        RestaurantCardMode.LIST,
                        0,
                        sampleRestaurant(),
                        none(),
                        showRatings,
                        showDeals,
                        showBadges,
                        showDivider,
                        isCompact,
                        false,
                        "control",
                        { distance -> "$distance miles" },
                        { deliveryFee, _ -> "£$deliveryFee" },
                        { _, _, _ -> },
                        { "" },
                        Modifier.clearAndSetSemantics { contentDescription = a11PlaceholderListCd },
                        showOffers,
                        true,
                    )
                }
            },
        )
    }
}

/**
 * Public access point for the fixed sample used by every card above; it adds nothing to the
 * private builder it calls.
 */
fun sampleRestaurant(): DisplayRestaurant {
    return buildSampleRestaurant()
}

/**
 * All values are constants, so each call yields a restaurant with identical fields: open, one
 * percentage deal, three tags, a 4.0 rating and fixed times and fees.
 */
private fun buildSampleRestaurant(): DisplayRestaurant {
    return createDisplayRestaurant(
        id = 1L,
        name = "Italian Restaurant",
        isOpen = true,
        cuisines = "Italian, American, Chinese",
        deals = listOf(Deal("Percent", 0.0, "30% off when you spend £20")),
        tags = listOf(
            Restaurant.Tag("BTA Winner"),
            Restaurant.Tag("Michelin Star"),
            Restaurant.Tag("Tried & Tested"),
        ),
        rating = 4.0,
        reviewCount = 12345,
        deliveryTimeInMins = 25,
        collectionTimeInMins = 30,
        fulfilmentDeliveryTimeInMins = 40,
        deliveryFee = 15.0,
        fulfilmentDeliveryFee = 20.0,
        collectionFee = 10.0,
    )
}
