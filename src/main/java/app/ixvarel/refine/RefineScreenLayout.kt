/*
 * Renders the refine screen inside JetTheme and picks one of two shells by isRefineScreenEnabled.
 * When the flag is true, RefineScreenContent is drawn directly with no app bar from this function.
 * When it is false, the content sits in a Scaffold whose top bar has an up button and a reset
 * action. Filter lists, sorting, loading and error state and the callbacks all pass straight
 * through to RefineScreenContent, so this function holds no state and only routes data and events.
 */
package app.ixvarel.refine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.JetAppBar
import app.dialogs.defaultUpButton
import app.events2.SortingType
import app.theme.JetTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter
import filter.display.Filter
import cuisineimage.ImageRequest
import resources.RestaurantStringIds
import serp.viewmodel.ScrollTrigger
import utilities.compose.ImmutableList

/**
 * Stateless entry point: every value arrives as a parameter and every user action leaves through a
 * callback. isExpanded, scrollTrigger and onBottomSheetDismissed have defaults (false,
 * ScrollTrigger.None and a no-op), so callers may leave them out.
 */
@Composable
public fun RefineScreenLayout(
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
    onResetTopBarIconClicked: () -> Unit,
    onBackPressed: () -> Unit,
    getTopValnoVioImageUri: suspend (request: ImageRequest) -> String?,
    isExpanded: Boolean = false,
    scrollTrigger: ScrollTrigger = ScrollTrigger.None,
    onBottomSheetDismissed: () -> Unit = {},
) {
    // JetTheme wraps both branches, so the JetTheme.colors and JetTheme.typography values read in
    // the app bar below resolve inside the theme.
    JetTheme {
        // The flag chooses the shell and is also forwarded, so RefineScreenContent always gets the
        // value that chose its branch: true here and false in the Scaffold branch.
        if (isRefineScreenEnabled) {
            // No Scaffold or modifier is supplied, so the content gets no top-bar padding from
            // this function. Only this call forwards scrollTrigger and onBottomSheetDismissed,
            // while onBackPressed and onResetTopBarIconClicked are not used in this branch.
            RefineScreenContent(
                carouselFilterTypes = carouselFilterTypes,
                refineScreenFilterTypes = refineScreenFilterTypes,
                otherFilterTypes = otherFilterTypes,
                selectedSortingType = selectedSortingType,
                isLoading = isLoading,
                hasError = hasError,
                restaurantCount = restaurantCount,
                isRefineScreenEnabled = isRefineScreenEnabled,
                verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
                onValnoVioClicked = onValnoVioClicked,
                onOtherFilterTypeSelected = onOtherFilterTypeSelected,
                onSortingSelected = onSortingSelected,
                onViewRestaurantsButtonClicked = onViewRestaurantsButtonClicked,
                getTopValnoVioImageUri = getTopValnoVioImageUri,
                isExpanded = isExpanded,
                scrollTrigger = scrollTrigger,
                onBottomSheetDismissed = onBottomSheetDismissed,
            )
        } else {
            // The top bar shows the screen title and an up button that calls onBackPressed. It
            // also shows an uppercased reset label, made clickable with its own accessibility
            // label, which calls onResetTopBarIconClicked. The Scaffold's paddingValues are passed
            // to the content as a padding modifier so it starts below the app bar instead of
            // underneath it.
            Scaffold(
                modifier = Modifier.fillMaxWidth(),
                topBar = {
                    JetAppBar(
                        title = stringResource(RestaurantStringIds.refine_screen_title),
                        navigationIcon = defaultUpButton(
                            onClick = onBackPressed,
                            title = stringResource(RestaurantStringIds.refine_screen_up_button_icon_cd),
                        ),
                        actions = {
                            val resetText = stringResource(RestaurantStringIds.title_menu_reset)
                                .uppercase()
                            Text(
                                text = resetText,
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .clickable(
                                        onClickLabel = stringResource(RestaurantStringIds.refine_screen_reset_icon_cd),
                                        onClick = onResetTopBarIconClicked,
                                    ),
                                color = JetTheme.colors.text,
                                style = JetTheme.typography.title,
                            )
                        },
                    )
                },
                backgroundColor = JetTheme.colors.background,
                content = { paddingValues ->
                    RefineScreenContent(
                        carouselFilterTypes = carouselFilterTypes,
                        refineScreenFilterTypes = refineScreenFilterTypes,
                        otherFilterTypes = otherFilterTypes,
                        selectedSortingType = selectedSortingType,
                        isLoading = isLoading,
                        hasError = hasError,
                        restaurantCount = restaurantCount,
                        isRefineScreenEnabled = isRefineScreenEnabled,
                        verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
                        onValnoVioClicked = onValnoVioClicked,
                        onOtherFilterTypeSelected = onOtherFilterTypeSelected,
                        onSortingSelected = onSortingSelected,
                        onViewRestaurantsButtonClicked = onViewRestaurantsButtonClicked,
                        getTopValnoVioImageUri = getTopValnoVioImageUri,
                        modifier = Modifier.padding(paddingValues),
                        isExpanded = isExpanded,
                    )
                },
            )
        }
    }
}
