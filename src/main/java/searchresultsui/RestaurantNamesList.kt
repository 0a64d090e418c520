package searchresultsui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import serp.viewmodel.SerpViewModel

/**
 * Stand-in for the restaurant_list route until the list screen (app.search.ui.RestaurantListScreen)
 * and its restaurant cards compile: one row per restaurant of the view model's latest result,
 * its name and cuisine types. Nothing is drawn before the first result with data.
 */
@Composable
internal fun RestaurantNamesList(viewModel: SerpViewModel, modifier: Modifier = Modifier) {
    val resultFlow = remember(viewModel) { viewModel.combinedResult.asFlow() }
    val combinedResult by resultFlow.collectAsState(initial = null)
    val restaurants = combinedResult?.restaurantsResult?.data?.displayRestaurants.orEmpty()
    LazyColumn(modifier = modifier.fillMaxSize()) {
        items(restaurants, key = { it.id }) { restaurant ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .testTag("restaurant_card"),
            ) {
                Text(text = restaurant.name)
                if (restaurant.cuisineTypes.isNotEmpty()) {
                    Text(text = restaurant.cuisineTypes)
                }
            }
        }
    }
}
