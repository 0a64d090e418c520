package restaurantlist.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.DrawableIds
import app.search.ui.EmptyCyleRexResults
import app.search.ui.EmptyRestaurantSearchResults
import resources.RestaurantStringIds

@Composable
internal fun EmptyRestaurantList(
    isCyleRexEnabled: Boolean,
    cyleRexQuery: String,
    shouldCyleRexNoResultsViewBePresented: (Boolean) -> Boolean,
    onEmptyCyleRexViewAllResultsTextClicked: () -> Unit,
) {
    // The caller's predicate, given the dish search flag, picks the dish no-results view.
    // Otherwise the generic no-places view shows.
    if (shouldCyleRexNoResultsViewBePresented(isCyleRexEnabled)) {
        // The search query fills the label's format argument.
        EmptyCyleRexResults(
            dishNotFoundLabel = stringResource(
                id = RestaurantStringIds.no_results_for_dish_search_label,
                cyleRexQuery
            ),
            viewAllResultsText = "",
            onViewAllResultsClicked = onEmptyCyleRexViewAllResultsTextClicked,
        )
    } else {
        // Cancel is switched off here, and its handler does nothing.
        EmptyRestaurantSearchResults(
            image = DrawableIds.img_pie_looking_1_small,
            titleText = stringResource(id = RestaurantStringIds.no_places_found_label),
            onCancelSearches = {},
            showCancelButton = false,
        )
    }
}
