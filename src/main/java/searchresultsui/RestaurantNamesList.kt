package searchresultsui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.asFlow
import analytics.AnalyticsValue
import app.searchscreen.RestaurantListInputProcessor
import functional.partial
import restaurantcard.RestaurantCard
import restaurantcard.RestaurantCardMode
import serp.viewmodel.SerpViewModel

/**
 * Stand-in for the restaurant_list route until the list screen (app.search.ui.RestaurantListScreen)
 * compiles: one restaurant card per restaurant of the view model's latest result, as the first
 * commit's RestaurantList draws them in list mode. Nothing is drawn before the first result with
 * data. Distances and prices go through the input processor's formatters (the activity's), a card
 * click is its restaurant-chosen event, and a card's cuisine image is its restaurant's banner.
 */
@Composable
internal fun RestaurantNamesList(
    viewModel: SerpViewModel,
    inputProcessor: RestaurantListInputProcessor,
    modifier: Modifier = Modifier,
) {
    val resultFlow = remember(viewModel) { viewModel.combinedResult.asFlow() }
    val combinedResult by resultFlow.collectAsState(initial = null)
    val restaurants = combinedResult?.restaurantsResult?.data?.displayRestaurants.orEmpty()
    LazyColumn(modifier = modifier.fillMaxSize()) {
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
