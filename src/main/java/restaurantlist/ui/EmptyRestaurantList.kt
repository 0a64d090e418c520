/*
 * Renders the empty state of a restaurant list, choosing between a no-results view tied to the
 * current query and a generic no-places view. The caller supplies both the function that makes
 * this choice and the click handler, so this composable keeps no state of its own.
 */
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
    // The flag does not pick the branch directly: the caller's function receives it and returns
    // the decision.
    if (shouldCyleRexNoResultsViewBePresented(isCyleRexEnabled)) {
        // The query is formatted into the primary message, and the secondary message is left
        // empty.
        EmptyCyleRexResults(
            primaryMessage = stringResource(
                id = RestaurantStringIds.no_results_for_dish_search_label,
                cyleRexQuery
            ),
            secondaryMessage = "",
            onEmptyCyleRexViewAllResultsTextClicked = onEmptyCyleRexViewAllResultsTextClicked,
        )
    } else {
        // Retry is switched off here, and its handler does nothing.
        EmptyRestaurantSearchResults(
            iconRes = DrawableIds.img_pie_looking_1_small,
            message = stringResource(id = RestaurantStringIds.no_places_found_label),
            onRetryButtonClicked = {},
            showRetryButton = false,
        )
    }
}
