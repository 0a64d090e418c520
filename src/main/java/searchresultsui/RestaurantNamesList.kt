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
import restaurantcard.RestaurantCard
import restaurantcard.RestaurantCardMode
import serp.viewmodel.SerpViewModel
import java.text.NumberFormat
import java.util.Locale

/**
 * Stand-in for the restaurant_list route until the list screen (app.search.ui.RestaurantListScreen)
 * compiles: one restaurant card per restaurant of the view model's latest result. Nothing is drawn
 * before the first result with data. Distances are in kilometres, money in minor units of the
 * device's currency, and a card's cuisine image is its restaurant's banner.
 */
@Composable
internal fun RestaurantNamesList(viewModel: SerpViewModel, modifier: Modifier = Modifier) {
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
                formatDistance = { distance -> String.format(Locale.getDefault(), "%.1f km", distance) },
                formatMoney = { amountInMinorUnits, canRemoveDecimalPlaces ->
                    val amount = amountInMinorUnits / 100
                    NumberFormat.getCurrencyInstance().apply {
                        if (canRemoveDecimalPlaces && amount % 1.0 == 0.0) maximumFractionDigits = 0
                    }.format(amount)
                },
                handleClickOnCard = { _, _, _ -> },
                getRestaurantCuisineImageUri = { request ->
                    restaurants.firstOrNull { it.id == request.cardId }?.banner.orEmpty()
                },
            )
        }
    }
}
