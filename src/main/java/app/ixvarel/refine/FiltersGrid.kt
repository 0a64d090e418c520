/*
 * Shows a refine screen as a lazy grid of cuisine filters, optionally topped by a full-width block
 * of other filters and sorting controls. FiltersGrid derives a column count from the available
 * width, gets a flat item list from buildFilterList, and then picks each item's span and renderer
 * from two fields: zero restaurantsCount makes a header, and a non-null topCuisinePriority makes a
 * popular filter. A scroll trigger other than None animates the grid to item 1 and then calls
 * onScrolled.
 */
package app.ixvarel.refine

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.valnovio.buildFilterList
import app.ixvarel.R
import app.ixvarel.popular.popularFilterVariant
import app.otherfilters.sorting.RefinementFilters
import app.otherfilters.sorting.RefinementSorting
import app.events2.SortingType
import cuisineimage.ImageRequest
import app.theme.JetTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter as DisplayFilterType
import filter.display.Filter
import serp.viewmodel.ScrollTrigger
import utilities.compose.ImmutableList

@Composable
fun FiltersGrid(
    carouselFilterTypes: ImmutableList<DisplayCuisineType>,
    refineScreenFilterTypes: ImmutableList<DisplayFilterType>,
    otherFilterTypes: ImmutableList<DisplayFilterType>,
    selectedSortingType: SortingType,
    isSortingEnabled: Boolean,
    isFiltersHidden: Boolean,
    showOtherFilters: Boolean,
    verticalNavigationFeatureVariant: String,
    onValnoVioClicked: (tag: String, groupAdapterPosition: Int, isRefineScreen: Boolean) -> Unit,
    onOtherFilterTypeSelected: (Filter.FilterId) -> Unit,
    onSortingSelected: (SortingType) -> Unit,
    getTopValnoVioImageUri: suspend (imageRequest: ImageRequest) -> String?,
    modifier: Modifier = Modifier,
    isPopularExpanded: Boolean = false,
    scrollTrigger: ScrollTrigger = ScrollTrigger.None,
    onScrolled: () -> Unit = {},
) {
    // The state is remembered across recompositions so that the effect below can drive scrolling
    // of the same grid that LazyVerticalGrid draws.
    val gridState = rememberLazyGridState()

    // Handle scroll when trigger changes
    LaunchedEffect(scrollTrigger) {
        // The effect restarts each time scrollTrigger changes, and None does nothing.
        // animateScrollToItem suspends until the animation ends, so onScrolled runs only after the
        // scroll finishes. If a new trigger cancels the effect first, the old trigger never
        // reaches onScrolled.
        if (scrollTrigger !is ScrollTrigger.None) {
            // Item 1 is the second grid item. With showOtherFilters it is the first entry of
            // filters, and without it, the second entry.
            gridState.animateScrollToItem(1)
            onScrolled()
        }
    }

    BoxWithConstraints(
        modifier = modifier,
    ) {
        // The cell size is read as dp: "variant_2" gives narrower 87dp cells, and every other
        // value, including an unknown one, gives 124dp.
        val cellSize = when (verticalNavigationFeatureVariant) {
            "variant_2" -> 87
            else -> 124
        }
        // The division truncates. For example, 360dp / 124 = 2.9 gives 2 columns, and with
        // variant_2, 360 / 87 = 4.1 gives 4 columns.
        val columnsCount = (this.maxWidth / cellSize).value.toInt()

        // showOtherFilters is passed as tabletMode, so the same flag controls both the list that
        // is built and whether the top block is shown. The header titles are resolved from string
        // resources here.
        val filters = buildFilterList(
            carouselFilterTypes = carouselFilterTypes.items,
            refineScreenFilterTypes = refineScreenFilterTypes.items,
            tabletMode = showOtherFilters,
            popularCategoriesHeaderTitle = stringResource(R.string.refine_screen_popular_categories_header),
            otherCategoriesHeaderTitle = stringResource(R.string.refine_screen_others_categories_header),
        )

        LazyVerticalGrid(
            columns = GridCells.Fixed(columnsCount),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = JetTheme.colors.background),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            if (showOtherFilters) {
                // Spanning columnsCount makes the filters and sorting block take a whole row.
                item(span = { GridItemSpan(columnsCount) }) {
                    OtherFiltersAndSortingTypes(
                        otherFilterTypes = otherFilterTypes,
                        selectedSortingType = selectedSortingType,
                        isSortingEnabled = isSortingEnabled,
                        onOtherFilterSelected = onOtherFilterTypeSelected,
                        onSortingSelected = onSortingSelected,
                    )
                }
            }

            // A null key means items are identified by position, so inserting or removing a filter
            // shifts the identity of every item after it.
            itemsIndexed(
                items = filters,
                key = null,
                span = { _, filterItem ->
                    when {
                        // Headers and items without topCuisinePriority take a full row. Only items
                        // that have a priority and a non-zero count sit side by side in single
                        // cells.
                        filterItem.hasZeroRank() || filterItem.hasNoCategory() -> GridItemSpan(columnsCount)
                        else -> GridItemSpan(1)
                    }
                },
            ) { index, filterItem ->
                AnimatedVisibility(
                    visible = !isFiltersHidden,
                ) {
                    // Order matters here: the zero-count check comes first, so an item with no
                    // restaurants renders as a header even when it has a priority. Both non-header
                    // renderers receive the list index minus one, so list index 3 reaches the
                    // click callback as position 2.
                    when {
                        filterItem.hasZeroRank() -> {
                            // Category header
                            CategoryHeader(filterItem.name, Modifier.padding(start = 4.dp, top = 10.dp))
                        }

                        // hasCategory is the negation of hasNoCategory, so every item that reaches
                        // this branch was given a single cell by the span rule.
                        filterItem.hasCategory() -> {
                            // Filter with category (top cuisine)
                            PopularFilter(
                                verticalNavigationFeatureVariant,
                                groupAdapterPosition = index,
                                type = filterItem,
                                onClick = onValnoVioClicked,
                                getTopValnoVioImageUri,
                                isPopularExpanded = isPopularExpanded,
                            )
                        }

                        else -> {
                            // Filter with no category
                            ValnoVio(
                                position = index - 1,
                                cuisineType = filterItem,
                                onValnoVioClicked = onValnoVioClicked,
                                modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stacks the refinement filters and the sorting options, each preceded by a 10dp gap. Selections
 * go straight to the callbacks that FiltersGrid passes in.
 */
@Composable
private fun OtherFiltersAndSortingTypes(
    otherFilterTypes: ImmutableList<DisplayFilterType>,
    selectedSortingType: SortingType,
    isSortingEnabled: Boolean,
    onOtherFilterSelected: (Filter.FilterId) -> Unit,
    onSortingSelected: (SortingType) -> Unit,
) {
    Column {
        Spacer(Modifier.height(10.dp))
        RefinementFilters(
            refinementFilters = otherFilterTypes,
            filterSelectedAction = onOtherFilterSelected,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(Modifier.height(10.dp))
        // isSortingEnabled is inverted into isPostCodeOnlySearch, so disabled sorting is presented
        // as a postcode-only search.
        RefinementSorting(
            selectedSortingType = selectedSortingType,
            isPostCodeOnlySearch = !isSortingEnabled,
            sortingSelectedAction = onSortingSelected,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
    }
}

/**
 * Chooses between the two popular-filter layouts and shifts the position down by one before either
 * one gets it. The expanded flag is passed through unchanged.
 */
@Composable
private fun PopularFilter(
    verticalNavigationFeatureVariant: String?,
    groupAdapterPosition: Int,
    type: DisplayCuisineType,
    onClick: (tag: String, groupAdapterPosition: Int, isRefineScreen: Boolean) -> Unit,
    getTopValnoVioImageUri: suspend (imageRequest: ImageRequest) -> String?,
    isPopularExpanded: Boolean,
) {
    // This matches the same "variant_2" string that selects the 87dp cell size in FiltersGrid. A
    // null value falls through to valnoVioItem.
    when (verticalNavigationFeatureVariant) {
        "variant_2" -> popularFilterVariant(
            groupAdapterPosition = groupAdapterPosition - 1,
            type = type,
            onClick = onClick,
            getTopValnoVioImageUri = getTopValnoVioImageUri,
            modifier = Modifier.padding(top = 10.dp),
            isExpanded = isPopularExpanded,
        )

        else -> valnoVioItem(
            groupAdapterPosition = groupAdapterPosition - 1,
            type = type,
            onClick = onClick,
            getTopValnoVioImageUri = getTopValnoVioImageUri,
            isExpanded = isPopularExpanded,
        )
    }
}

/**
 * An item is treated as a category header exactly when its restaurant count is 0.
 */
private fun DisplayCuisineType.hasZeroRank() = restaurantsCount == 0

/**
 * A missing topCuisinePriority marks an item as a plain filter that takes a full row.
 */
private fun DisplayCuisineType.hasNoCategory() = topCuisinePriority == null

private fun DisplayCuisineType.hasCategory() = topCuisinePriority != null
