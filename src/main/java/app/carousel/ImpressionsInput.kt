/*
 * Bundles the Result-wrapped SerpResult with the conversation id, optional search query, current
 * sort, name filter text, selected refinement filters and the cyleRexQuery string.
 */
package app.carousel

import app.events2.SearchQuery
import app.events2.SortingType
import filter.display.Filter
import serp.viewmodel.Result2 as Result
import serp.viewmodel.SerpResult

data class ImpressionsInput(
    val result: Result<SerpResult>,
    val conversationId: String,
    val searchQuery: SearchQuery?,
    val sortingTypeCurrent: SortingType,
    val filterByNameQuery: String,
    val selectedRefinementFilters: List<Filter>,
    val cyleRexQuery: String,
)
