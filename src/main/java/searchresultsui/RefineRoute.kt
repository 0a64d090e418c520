package searchresultsui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.events2.SortingType
import app.imagedata.ImageDataSource
import app.imagedata.ImageRequest
import app.ixvarel.refine.RefineScreenLayout
import app.searchscreen.FilterInputProcessor
import serp.viewmodel.Result2
import serp.viewmodel.SerpViewModel
import utilities.compose.wrapList

/**
 * The refine route: the cuisine filters of the view model's latest result (the carousel's
 * cuisines as the popular ones), the refine screen's and the other filters, the chosen sorting
 * and how many restaurants the choice keeps. Choices go to the filter input processor, which
 * hands them to the view model; the view restaurants button and the up button go back to the
 * list, and reset clears the filters. Nothing is drawn before the first filters layout. A
 * cuisine's picture is the image of a restaurant of that cuisine.
 */
@Composable
internal fun RefineRoute(
    viewModel: SerpViewModel,
    inputProcessor: FilterInputProcessor,
    isTabletMode: Boolean,
    verticalNavigationFeatureVariant: String,
    imageProvider: ImageDataSource,
) {
    val combinedResult by viewModel.combinedResult.observeAsState()
    val restaurantsResult = combinedResult?.restaurantsResult
    val filtersResult = combinedResult?.filtersResult ?: return
    val filtersLayout = filtersResult.filtersLayout ?: return
    RefineScreenLayout(
        carouselFilterTypes = filtersResult.displayCuisineTypes.wrapList(),
        refineScreenFilterTypes = filtersLayout.refineScreenFilters.filters.wrapList(),
        otherFilterTypes = filtersLayout.otherFilters.filters.wrapList(),
        selectedSortingType = restaurantsResult?.data?.sortingType ?: SortingType.BEST_MATCH,
        isLoading = restaurantsResult?.status == Result2.Status.LOADING,
        hasError = restaurantsResult?.status == Result2.Status.ERROR,
        restaurantCount = restaurantsResult?.data?.displayRestaurants?.size ?: 0,
        isRefineScreenEnabled = isTabletMode,
        verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
        onValnoVioClicked = inputProcessor::onCuisineSelected,
        onOtherFilterTypeSelected = inputProcessor::applyFilter,
        onSortingSelected = inputProcessor::selectSorting,
        onViewRestaurantsButtonClicked = inputProcessor::resetFilters,
        onResetTopBarIconClicked = inputProcessor::dismissFilters,
        onBackPressed = inputProcessor::clearFilters,
        getTopValnoVioImageUri = { request ->
            imageProvider.restaurantImage(
                ImageRequest.Restaurant(
                    restaurantId = request.cardId,
                    primaryCuisine = request.cuisine,
                    logoUrl = null,
                    widthPixels = request.requestedImageSize.widthPixels,
                    heightPixels = request.requestedImageSize.heightPixels,
                )
            ).ifEmpty { null }
        },
        scrollTrigger = filtersResult.scrollToOtherCategories,
    )
}
