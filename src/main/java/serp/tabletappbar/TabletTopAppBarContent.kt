package serp.tabletappbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.ui.LocationWidget
import resources.RestaurantStringIds
import app.theme.JetTheme
import display.state.DisplayVertical
import cylerex.ui.composable.CyleRexField
import localcuisine.LocalCuisineSearchToggle
import state.StateProvider
import persistent.collections.ImmutableList
import verticalnavigation.verticalsCarousel
import verticalnavigation.verticalsCarouselVariant2

/**
 * Composable function that represents the content of the top app bar for tablets.
 * The content includes the location and search section, the vertical navigation, a divider and the
 * local cuisine or restaurant search toggle.
 * The content is displayed in a column with a background color.
 *
 * @param showSearchIcon A boolean value that represents whether the delivery/collection toggle is shown next to the location widget.
 * @param locationDisabled A boolean value that represents whether the location is disabled.
 * @param verticals The list of [DisplayVertical] items.
 * @param showVerticals A boolean value that represents whether the verticals should be displayed.
 * @param verticalNavigationFeatureVariant A string value that represents the vertical navigation feature variant.
 * @param isCyleRexActive A boolean value that represents whether the dish search is active.
 * @param showLocalCuisineOrRestaurantSearch A boolean value that represents whether the local cuisine or restaurant search should be displayed.
 * @param showCyleRexHint A boolean value that represents whether the dish search hint should be displayed.
 * @param searchAddress A string value that represents the search address.
 * @param cyleRexQuery A string value that represents the dish search query.
 * @param cyleRexUserInput A string value that represents the dish search user input.
 * @param localCuisineOrRestaurantSearchUserInput A string value that represents the local cuisine or restaurant search user input.
 * @param isVerticalsEnabled A boolean value that represents whether the verticals are enabled.
 * @param onDisableLocalCuisineOrRestaurantSearch A function that is invoked when the local cuisine or restaurant search is disabled.
 * @param onAddressAutocompleteActivityResult A function that is invoked when the address autocomplete activity result is received.
 * @param onSearchTextChanged A function that is invoked when the search text is changed.
 * @param onSeeAllResults A function that is invoked when the trailing icon of the search field is clicked.
 * @param onVerticalSelected A function that is invoked when a vertical is selected.
 * @param onDeliveryCollectionToggleSelected A function that is invoked when the delivery collection toggle is selected.
 * @param getVerticalIconUri A function that is invoked to get the vertical icon URI.
 */
@Composable
fun TabletTopAppBarContent(
    showSearchIcon: Boolean,
    locationDisabled: Boolean,
    verticals: ImmutableList<DisplayVertical>,
    showVerticals: Boolean,
    verticalNavigationFeatureVariant: String,
    isCyleRexActive: Boolean,
    showLocalCuisineOrRestaurantSearch: Boolean,
    showCyleRexHint: Boolean,
    searchAddress: String,
    cyleRexQuery: String,
    cyleRexUserInput: String,
    localCuisineOrRestaurantSearchUserInput: String,
    isVerticalsEnabled: Boolean,
    onDisableLocalCuisineOrRestaurantSearch: () -> Unit,
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onSeeAllResults: (String) -> Unit,
    onVerticalSelected: (String) -> Unit,
    onDeliveryCollectionToggleSelected: (Boolean) -> Unit,
    getVerticalIconUri: suspend (StateProvider) -> String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetTheme.colors.background),
    ) {
        // The search field replaces the location row when dish search is active or the local
        // cuisine toggle is on. Min intrinsic height gives the row's fillMaxHeight a bounded
        // height to fill.
        AnimatedContent(
            targetState = isCyleRexActive || showLocalCuisineOrRestaurantSearch,
            label = "location and search section",
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
        ) { showCyleRex ->
            LocationAndSearchSection(
                showSearchIcon = showSearchIcon,
                locationDisabled = locationDisabled,
                showCyleRex = showCyleRex,
                isCyleRexActive = isCyleRexActive,
                cyleRexUserInput = cyleRexUserInput,
                localCuisineOrRestaurantUserInput = localCuisineOrRestaurantSearchUserInput,
                searchAddress = searchAddress,
                onSearchTextChanged = onSearchTextChanged,
                onSeeAllResults = onSeeAllResults,
                onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
                onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
                showCyleRexHint = showCyleRexHint,
            )
        }
        // All four must hold. With two or fewer verticals, a typed dish query or an active dish
        // search, the carousel is hidden.
        AnimatedVisibility(
            visible = showVerticals && cyleRexQuery.isEmpty() && !isCyleRexActive && verticals.size > 2,
        ) {
            // Exact match only; any other value, including an empty string, falls back to the
            // default carousel.
            if (verticalNavigationFeatureVariant == "variant_2") {
                verticalsCarouselVariant2(
                    verticals = verticals,
                    onVerticalSelected = onVerticalSelected,
                    allowScroll = isVerticalsEnabled,
                    getVerticalIcon = getVerticalIconUri,
                )
            } else {
                // Only the default carousel gets explicit padding here. It lines up with the 10dp
                // side padding of the search section.
                verticalsCarousel(
                    verticals = verticals,
                    contentPadding = PaddingValues(start = 10.dp, end = 10.dp, bottom = 10.dp),
                    getVerticalIcon = getVerticalIconUri,
                    onVerticalSelected = onVerticalSelected,
                    allowScroll = isVerticalsEnabled,
                )
            }
        }

        Divider(
            color = JetTheme.colors.divider,
            thickness = 1.dp,
        )

        // Shows on or off according to showLocalCuisineOrRestaurantSearch; switching it off is
        // reported through the callback.
        LocalCuisineSearchToggle(
            isToggleOn = showLocalCuisineOrRestaurantSearch,
            disableLocalCuisineSearch = { onDisableLocalCuisineOrRestaurantSearch() },
        )
    }
}

/**
 * Shows either the search field or the location row. showCyleRex is the AnimatedContent state,
 * so both branches may be composed at once while the change animates.
 */
@Composable
private fun LocationAndSearchSection(
    showSearchIcon: Boolean,
    locationDisabled: Boolean,
    showCyleRex: Boolean,
    isCyleRexActive: Boolean,
    cyleRexUserInput: String,
    localCuisineOrRestaurantUserInput: String,
    searchAddress: String,
    onSearchTextChanged: (String) -> Unit,
    onSeeAllResults: (String) -> Unit,
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    onDeliveryCollectionToggleSelected: (Boolean) -> Unit,
    showCyleRexHint: Boolean,
) {
    if (showCyleRex) {
        CyleRexField(
            cyleRexQuery = if (showCyleRexHint) cyleRexUserInput else localCuisineOrRestaurantUserInput,
            cyleRexHint = if (showCyleRexHint) stringResource(RestaurantStringIds.searchview_hint_dish_search) else stringResource(
                RestaurantStringIds.searchview_hint,
            ),
            onTextChange = onSearchTextChanged,
            onCancelClick = EmptyAction,
            onSearchIconClick = EmptyClickAction,
            modifier = Modifier
                .padding(top = 10.dp, bottom = 10.dp)
                .fillMaxWidth()
                .size(24.dp),
            onTrailingIconClick = if (isCyleRexActive && cyleRexUserInput.isNotEmpty()) {
                {
                    onSeeAllResults(cyleRexUserInput)
                }
            } else {
                // A shared object stays the same instance across recompositions, unlike a new
                // lambda.
                EmptyCyleRexAction
            },
        )
    } else {
        LocationWidgetAndSearchIcon(
            showSearchIcon = showSearchIcon,
            locationDisabled = locationDisabled,
            searchAddress = searchAddress,
            onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
            onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
        )
    }
}

/**
 * Location widget, plus the delivery/collection toggle when showSearchIcon is true.
 */
@Composable
private fun LocationWidgetAndSearchIcon(
    showSearchIcon: Boolean,
    locationDisabled: Boolean,
    searchAddress: String,
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    onDeliveryCollectionToggleSelected: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights share the width left after the 20dp spacer. For an 880dp row, 860dp remains:
        // about 573dp for the widget (0.6/0.9) and 287dp for the toggle (0.3/0.9). Without the
        // toggle the weight is 1f, so the widget takes all 860dp.
        LocationWidget(
            enabled = !locationDisabled,
            searchAddress = searchAddress,
            onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
            modifier = Modifier.weight(0.6f.takeIf { showSearchIcon } ?: 1f),
        )
        // The spacer is always placed, so the widget stops 20dp short of the end even when the
        // toggle is hidden.
        Spacer(Modifier.width(20.dp))
        if (showSearchIcon) {
            deliveryCollectionToggle(
                locationDisabled = locationDisabled,
                modifier = Modifier.weight(0.3f),
                onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
            )
        }
    }
}
