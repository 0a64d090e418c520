package results

import app.events2.SearchQuery
import app.events2.SortingType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * One search's restaurants as the list shows them: the searched dish ([searchTerm], empty for a
 * plain search), the chosen sort, the chosen cuisines' names and which refinements the menu offers.
 */
data class SearchResults(
    val restaurants: List<DisplayRestaurant>,
    val restaurantCount: Int,
    val searchTerm: String,
    val sortedByText: String,
    val cuisineNames: List<String>,
    val sortOption: SortingType,
    val refinementVisibility: RefinementVisibility,
    val searchParams: SearchQuery?,
    val location: Location?,
) {
    /** The searched place; [displayName] is the address the search was made for. */
    data class Location(val displayName: String)

    enum class RefinementVisibility {
        SHOW_ALL_REFINEMENT,
        SHOW_ALL_BUT_SORT_BY_DISTANCE,
        HIDE_ALL_REFINEMENT,
    }
}
