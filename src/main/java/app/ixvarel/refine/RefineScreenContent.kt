/*
 * Lays out the refine screen as a column: FiltersGrid takes all the height the footer leaves, and
 * a bordered footer holds the view-restaurants button. Every value comes in as a parameter, and
 * every tap goes out through a callback, so nothing here holds state. The grid always gets sorting
 * enabled and filters not hidden. The dismissal hook exists only while isRefineScreenEnabled is
 * true, and it is the one place this screen reports leaving.
 */
package app.ixvarel.refine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.dropdown.Size2
import app.events2.SortingType
import app.ixvarel.R
import app.theme.JetTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import cuisineimage.ImageRequest
import filter.display.DisplayFilter
import filter.display.Filter
import serp.viewmodel.ScrollTrigger
import utilities.compose.ImmutableList

/**
 * The refine screen's body: the cuisine grid (popular cuisines first, then the others), with the
 * other filters and the sorting above it when the screen is the bottom sheet, and the button
 * that shows how many restaurants the choice keeps and goes back to them. While the list loads the
 * button spins; after a failed load it is disabled.
 */
@Composable
fun RefineScreenContent(
    carouselFilterTypes: ImmutableList<DisplayCuisineType>,
    refineScreenFilterTypes: ImmutableList<DisplayFilter>,
    otherFilterTypes: ImmutableList<DisplayFilter>,
    selectedSortingType: SortingType,
    isLoading: Boolean,
    hasError: Boolean,
    restaurantCount: Int,
    isRefineScreenEnabled: Boolean,
    verticalNavigationFeatureVariant: String,
    onValnoVioClicked: (cuisineCode: String, position: Int, isSelected: Boolean) -> Unit,
    onOtherFilterTypeSelected: (filterId: Filter.FilterId) -> Unit,
    onSortingSelected: (sortingType: SortingType) -> Unit,
    onViewRestaurantsButtonClicked: () -> Unit,
    getTopValnoVioImageUri: suspend (request: ImageRequest) -> String?,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    scrollTrigger: ScrollTrigger = ScrollTrigger.None,
    onBottomSheetDismissed: () -> Unit = {},
) {
    // As the bottom sheet, leaving the composition is the sheet being dismissed.
    if (isRefineScreenEnabled) {
        // rememberUpdatedState makes the dispose call the latest callback passed in. Without it,
        // the effect set up once would keep the lambda from its first composition.
        val onDismissed by rememberUpdatedState(onBottomSheetDismissed)
        // Keyed on Unit, so recompositions neither dispose it nor set it up again. onDispose runs
        // when this branch leaves the composition, either when the whole screen goes or when
        // isRefineScreenEnabled turns false while the screen stays.
        DisposableEffect(Unit) {
            onDispose { onDismissed() }
        }
    }
    // fillMaxSize on the column together with weight(1f) on the grid keeps the footer at the
    // bottom and gives the grid whatever height is left.
    Column(modifier = modifier.fillMaxSize()) {
        // isRefineScreenEnabled also chooses whether the other filters and sorting appear, and
        // isExpanded reaches the popular cuisines as isPopularExpanded.
        FiltersGrid(
            carouselFilterTypes = carouselFilterTypes,
            refineScreenFilterTypes = refineScreenFilterTypes,
            otherFilterTypes = otherFilterTypes,
            selectedSortingType = selectedSortingType,
            isSortingEnabled = true,
            isFiltersHidden = false,
            showOtherFilters = isRefineScreenEnabled,
            verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
            onValnoVioClicked = onValnoVioClicked,
            onOtherFilterTypeSelected = onOtherFilterTypeSelected,
            onSortingSelected = onSortingSelected,
            getTopValnoVioImageUri = getTopValnoVioImageUri,
            modifier = Modifier.weight(1f),
            isPopularExpanded = isExpanded,
            scrollTrigger = scrollTrigger,
        )
        // The footer spans the full width, with a 1.dp border and 20.dp padding inside its
        // background, and centres the button.
        Box(
            modifier = Modifier
                .border(1.dp, JetTheme.colors.border)
                .fillMaxWidth()
                .background(JetTheme.colors.background)
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // pluralStringResource takes restaurantCount twice, once to pick the plural form and
            // once as the format argument. A count of 1 picks the singular text with 1 in it, and
            // 12 picks the other form with 12; the button is 280.dp wide whatever the text.
            primaryButton(
                text = pluralStringResource(
                    R.plurals.refine_screen_view_restaurants_button_title,
                    restaurantCount,
                    restaurantCount,
                ),
                onClick = onViewRestaurantsButtonClicked,
                modifier = Modifier.width(280.dp),
                size = Size2.LARGE,
                enabled = !hasError,
                isLoading = isLoading,
            )
        }
    }
}
