package cylerex

import android.app.Activity
import app.events2.SearchQuery
import feature.flags.PredictiveCyleRexFlag

/**
 * Answers whether dish search is offered on the search results screen, and whether its
 * suggestions are predictive.
 */
class CyleRexFeatureHandler(
    private val predictiveCyleRexFlag: PredictiveCyleRexFlag,
) {

    /**
     * Dish search has no remote flag of its own; it is always offered.
     */
    fun isEnabled(): Boolean = true

    fun isPredictiveCyleRexEnabled(): Boolean = predictiveCyleRexFlag.isEnabled()

    /**
     * Whether a search was a dish search: it carries a dish query.
     */
    fun isCyleRex(searchParams: SearchQuery?): Boolean = !searchParams?.dishQuery.isNullOrEmpty()

    /**
     * Whether a failed search was a dish search for an allergen, which the server refuses by name.
     */
    fun isAllergenSearchError(error: Throwable?): Boolean =
        error?.message?.contains("allergen", ignoreCase = true) == true

    /**
     * Whether dish search is offered on [activity]'s screen; it has no flag of its own.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isCyleRexAvailable(activity: Activity): Boolean = isEnabled()

    /**
     * The list's filter-by-name item opens the search bar, so it shows only while the bar is closed.
     */
    fun isFilterByNameVisible(isSearchBarShown: Boolean): Boolean = !isSearchBarShown
}
