/*
 * Builds a screen where a user refines a list of results by filters and a sort order, then
 * returns. The composable holds no state of its own: the filter list and the chosen sort arrive as
 * parameters, and each tap is reported back through a callback. The caller must feed the new
 * values back in for the screen to change. The layout has a top bar with up and reset actions, a
 * scrolling body with filters above sorting options, and a fixed bottom button.
 */
package app.otherfilters.sorting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.JetAppBar
import app.dialogs.defaultUpButton
import app.dialogs.primaryButton
import app.dropdown.Size2
import app.events2.SortingType
import app.theme.JetTheme
import filter.display.DisplayFilter
import filter.display.Filter
import resources.RestaurantStringIds
import utilities.compose.ImmutableList

/**
 * Every callback defaults to an empty lambda, so leaving one out makes its control do nothing.
 */
@Composable
fun OtherFiltersLayout(
    buttonTitle : String,
    sortingType: SortingType,
    showSorting: Boolean,
    filters: ImmutableList<DisplayFilter>,
    modifier: Modifier = Modifier,
    onResetClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onSortingSelected: (SortingType) -> Unit = {},
    onFilterSelected: (Filter.FilterId) -> Unit = {}
) {
    // JetTheme wraps everything so that the JetTheme.colors and JetTheme.typography reads below
    // are made inside it.
    JetTheme {
        // innerPadding from the Scaffold goes onto the outer Column so the content starts below
        // the top bar.
        Scaffold(
            topBar = {
                JetAppBar(
                    title = stringResource(id = RestaurantStringIds.refinements_screen_title),
                    navigationIcon = defaultUpButton(
                        onClick = onBackClick,
                        title = stringResource(id = RestaurantStringIds.refine_screen_up_button_icon_cd)
                    ),
                    actions = {
                        val text = stringResource(id = RestaurantStringIds.title_menu_reset).uppercase()
                        val cd = stringResource(id = RestaurantStringIds.clear_filters_cd)
                        Text(
                            text = text,
                            modifier = modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    onClickLabel = cd,
                                    onClick = { onResetClick() }
                                ),
                            style = JetTheme.typography.action,
                            color = JetTheme.colors.action,
                        )
                    }
                )
            },
            backgroundColor = JetTheme.colors.background,
        ) { innerPadding ->
            Column(modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()) {
                // weight(1f) gives this Column all height left after the bottom Box, so the body
                // scrolls and the button stays in place. Because verticalScroll comes before
                // padding, the 8dp padding scrolls with the content.
                Column(
                    modifier = Modifier
                        .verticalScroll(state = rememberScrollState())
                        .padding(8.dp)
                        .weight(1f)
                ) {
                    // Each tapped filter's id is passed straight to onFilterSelected; this screen
                    // does not track which filters are selected.
                    RefinementFilters(
                        refinementFilters =  filters,
                        filterSelectedAction = { filterId -> onFilterSelected(filterId) },
                    )
                    // Leaves a 32dp gap between the filters and the sorting section.
                    Spacer(modifier = modifier.height(32.dp))

                    // showSorting is passed on unchanged as isPostCodeOnlySearch.
                    RefinementSorting(
                        selectedSortingType = sortingType,
                        isPostCodeOnlySearch = showSorting,
                        sortingSelectedAction = { selectedSortingType -> onSortingSelected(selectedSortingType) },
                    )
                }

                // The modifier order draws the border and background first and then adds 20dp of
                // padding inside them around the button.
                Box(
                    modifier = modifier
                        .border(1.dp, JetTheme.colors.border)
                        .fillMaxWidth()
                        .background(JetTheme.colors.background)
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The bottom button calls onBackClick, the same callback as the up arrow, so
                    // it only leaves the screen.
                    primaryButton(
                        text = buttonTitle,
                        onClick = onBackClick,
                        modifier = modifier.width(280.dp),
                        size = Size2.LARGE,
                        allCaps = true
                    )
                }
            }

        }
    }
}
