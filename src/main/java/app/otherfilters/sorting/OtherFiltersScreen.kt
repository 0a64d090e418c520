/*
 * Renders the other-filters screen from the view model's combined result. It reads the restaurant
 * data and the filters layout from one observed value, and hands user actions back to the
 * FilterScreen input processor.
 */
package app.otherfilters.sorting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.pluralStringResource
import app.searchscreen.FilterScreen
import resources.RestaurantPluralIds
import serp.viewmodel.Result2
import serp.viewmodel.SerpViewModel
import utilities.compose.wrapList

@Composable
internal fun OtherFiltersScreen(
    viewModel: SerpViewModel,
    inputProcessor: FilterScreen,
) {
    val combinedResult = viewModel.combinedResult.observeAsState().value
    val restaurantsResult = combinedResult?.restaurantsResult
    val data = restaurantsResult?.data
    val filtersLayout = combinedResult?.filtersResult?.filtersLayout

    // Draws nothing until restaurants have loaded successfully and a filters layout exists. A null
    // combined result or any non-success status exits early.
    if (data == null
        || restaurantsResult?.status != Result2.Status.SUCCESS
        || filtersLayout == null
    ) {
        return
    }

    // The restaurant count is passed twice: once to choose the plural form and once to fill the
    // title's format argument.
    val buttonTitle = pluralStringResource(
        RestaurantPluralIds.refine_screen_view_places_button_title,
        data.displayRestaurants.size,
        data.displayRestaurants.size
    )
    OtherFiltersLayout(
        buttonTitle = buttonTitle,
        sortingType = data.sortingType,
        showSorting = !data.isDeliveryToggleSelected,
        filters = filtersLayout.otherFilters.filters.wrapList(),
        onResetClick = inputProcessor::onResetFilters,
        onBackClick = inputProcessor::onBack,
        onSortingSelected = inputProcessor::onSortingSelected,
        onFilterSelected = { filterId -> inputProcessor.onFilterSelected(filterId.value) },
    )
}
