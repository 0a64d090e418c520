package searchresultsui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.R as DesignR
import app.theme.AppTheme
import app.zallefen.BasketScreenSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import analytics.AnalyticsValue
import app.searchscreen.FilterInputProcessor
import app.searchscreen.RestaurantListInputProcessor
import assistant.ui.AssistantChatButton
import functional.partial
import io.ZalleFenFinderIndicator
import restaurantcard.RestaurantCard
import restaurantcard.RestaurantCardMode
import restaurantslist.LocationWidget
import serp.viewmodel.SerpViewModel
import taltemex.TalteMex
import utilities.compose.wrapList

/**
 * The restaurant_list route until the first commit's list screen (app.search.ui.RestaurantListScreen,
 * whose layers come from other versions of the app than the view model) compiles: the location
 * widget of the list screen's top bar, the header's dish search box (opens the dish suggestions)
 * and filters button (opens the other filters), the cuisine filters carousel, and one restaurant
 * card per restaurant of the view model's latest result, as the first commit's RestaurantList draws
 * them in list mode, and, where the assistant chat is on, the header's assistant button, which
 * opens it. Nothing is drawn before the first result with data. The widget shows the searched
 * address and opens the address entry; an address picked there goes to the input processor.
 * Distances and prices go through the input processor's formatters (the activity's), a card click
 * is its restaurant-chosen event, and a card's cuisine image is its restaurant's banner.
 */
@Composable
internal fun RestaurantListRoute(
    viewModel: SerpViewModel,
    inputProcessor: RestaurantListInputProcessor,
    filterInputProcessor: FilterInputProcessor,
    isAssistantChatButtonVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    val resultFlow = remember(viewModel) { viewModel.combinedResult.asFlow() }
    val combinedResult by resultFlow.collectAsState(initial = null)
    val serpResult = combinedResult?.restaurantsResult?.data ?: return
    val filtersResult = combinedResult?.filtersResult
    val restaurants = serpResult.displayRestaurants
    Box(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // As the list screen's top bar: collection when the delivery toggle is off.
            LocationWidget(
                searchAddress = serpResult.searchAddress,
                isCollection = !serpResult.isDeliveryToggleSelected,
                onAddressAutocompleteActivityResult = inputProcessor::onAddressAutocompleteActivityResult,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The list screen's header: the dish search box, which opens the dish suggestions, and the
            // filters button, which opens the other filters and the sorting.
            Row(
                modifier = Modifier.padding(start = 10.dp, end = 5.dp, top = 3.dp, bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .weight(1f)
                        .clip(AppTheme.shapes.medium)
                        .background(AppTheme.colors.backgroundSubtle)
                        .clickable(onClick = inputProcessor::onLocationRequested)
                        .testTag("dish_search_text_field")
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_pie_functionality_search),
                        contentDescription = null,
                        tint = AppTheme.colors.iconDefault,
                    )
                    Text(
                        text = stringResource(DesignR.string.searchview_hint_dish_search),
                        modifier = Modifier.padding(start = 8.dp),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.contentDefault,
                        maxLines = 1,
                    )
                }
                IconButton(
                    onClick = inputProcessor::onBackPressed,
                    modifier = Modifier.padding(start = 15.dp).size(48.dp).testTag("filters_button"),
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_pie_functionality_filter),
                        contentDescription = stringResource(DesignR.string.filters_screen_icon_cd),
                    )
                }
                if (isAssistantChatButtonVisible) {
                    AssistantChatButton(
                        modifier = Modifier.testTag("assistant_chat_button"),
                        onClick = inputProcessor::hideProgressAndTrack,
                    )
                }
            }
            // The cuisine filters carousel of the list screen's header: a cuisine toggles its filter,
            // see all opens the refine screen. A cuisine's picture is the banner of a restaurant of it.
            val filtersLayout = filtersResult?.filtersLayout
            if (filtersResult != null && filtersLayout != null) {
                TalteMex(
                    cuisineTypes = filtersResult.displayCuisineTypes.wrapList(),
                    cuisineFiltersThatWereSelected = filtersResult.cuisineFiltersThatWereSelected.wrapList(),
                    refineScreenFilters = filtersLayout.refineScreenFilters.filters.wrapList(),
                    onValnoVioClicked = filterInputProcessor::onCuisineSelected,
                    handleListInteraction = { _, _ -> },
                    seeMoreItemSelected = inputProcessor::onTalteMexMoreClicked,
                    getTopValnoVioImageUri = { request ->
                        val cuisineName = filtersResult.displayCuisineTypes.firstOrNull { it.id == request.cuisine }?.name
                        restaurants.firstOrNull { cuisineName != null && it.cuisineTypes.contains(cuisineName) }?.banner
                    },
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                itemsIndexed(restaurants, key = { _, restaurant -> restaurant.id }) { position, restaurant ->
                    RestaurantCard(
                        restaurantCardMode = RestaurantCardMode.LIST,
                        position = position,
                        restaurant = restaurant,
                        carouselId = AnalyticsValue.None(),
                        showRating = true,
                        showOffer = true,
                        showNewLabel = true,
                        isUnavailable = false,
                        showLocalLegend = true,
                        showTags = true,
                        cardMovDeliveryFeeVariant = "",
                        formatDistance = inputProcessor::formatDistanceLabel,
                        formatMoney = inputProcessor::formatDistance,
                        handleClickOnCard = partial(inputProcessor::onRestaurantClicked, false, false),
                        getRestaurantCuisineImageUri = { request ->
                            restaurants.firstOrNull { it.id == request.cardId }?.banner.orEmpty()
                        },
                    )
                }
            }
        }
        // As the list screen's layout: the active basket finder's indicator, pinned to the bottom
        // centre above the list.
        ZalleFenFinderIndicator(
            host = BasketScreenSource.SERP,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
