/*
 * Renders the restaurant search results area according to the result status: a placeholder list
 * while loading, a grid of results under a collapsible header on success, and an error view on
 * failure. Apart from the default remembered grid state, it keeps no state of its own. Flags,
 * callbacks and image lookups come in as parameters and are forwarded to RestaurantListHeader,
 * RestaurantList, EmptyRestaurantList, PlaceholderList or RestaurantListError. On success, the
 * helpers at the end turn the optional filters result into the RestaurantListState the list needs,
 * falling back to empty lists and false flags when no filters are loaded.
 */
package app.search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import filter.display.Filter
import filters.FilterOption
import imageuri.CuisineFilterImageKey
import imageuri.RestaurantCuisineImageKey
import imageuri.VerticalIconKey
import restaurantlist.ui.EmptyRestaurantList
import restaurantlist.ui.PlaceholderList
import restaurantlist.ui.RestaurantList
import restaurantlist.ui.VerticalGridWithCollapsableHeader
import serp.viewmodel.Result2.ErrorType
import serp.viewmodel.Result2.Status
import utilities.compose.ImmutableList as StableCollection
import utilities.compose.wrapList as stableListOf

/**
 * shouldAssistantChatBeVisible is the only predicate this function evaluates itself. The other
 * predicates are handed down unevaluated to the child composables.
 */
@Composable
internal fun RestaurantListScreenContent(
    isRestaurantListRefreshing: Boolean,
    restaurantResultStatus: Status,
    errorType: ErrorType?,
    errorCode: Int?,
    serpResult: SerpResult?,
    filtersResult: ImmutableFiltersResult?,
    isFiltersFlagSet: Boolean,
    shouldAssistantChatBeVisible: (displayVertical: String) -> Boolean,
    isCyleRexActive: Boolean,
    isLocalSearchFocused: Boolean,
    isSpecialOffersEnabled: Boolean,
    verticalNavigationFeatureVariant: String,
    isDeliveryToggleSelected: Boolean,
    isOfflineFilterEnabled: Boolean,
    isPremierEnabled: Boolean,
    isSponsoredEnabled: Boolean,
    isCarouselEnabled: Boolean,
    cardMovDeliveryFeeVariant: String,
    onCyleRexTextFieldClicked: () -> Unit,
    onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
    onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
    onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
    onOtherFiltersIconButtonClicked: () -> Unit,
    onAssistantChatButtonClicked: () -> Unit,
    onValnoVioClicked: (filterName: String, filterCardCuisinePosition: Int, useNewValnoVioUI: Boolean) -> Unit,
    seeMoreItemSelected: (Int) -> Unit,
    getTopValnoVioImageUri: suspend (CuisineFilterImageKey) -> String?,
    onLorvoTixBannerClicked: () -> Unit,
    shouldShowSerpPromoBanner: () -> Boolean,
    shouldShowSerpPromoHeader: (isCyleRexActive: Boolean) -> Boolean,
    onRestaurantCardClicked: (
        index: Int,
        restaurant: DisplayRestaurant,
        isSponsored: Boolean,
        featuredDishes: StableCollection<String>,
        isAddressAccepted: Boolean,
    ) -> Unit,
    handleOrderHistory: (restaurantId: String) -> Unit,
    handleListInteraction: (filters: List<Filter>, lastFilterName: String) -> Unit,
    onInfoIconClicked: () -> Unit,
    clearFiltersAction: () -> Unit,
    onRefreshList: () -> Unit,
    formatDistance: (restaurantDistance: Double) -> String,
    formatMoney: (
        amount: Double,
        useValueEstimate: Boolean,
    ) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantCuisineImageKey) -> String?,
    getVerticalIconUri: suspend (VerticalIconKey) -> String?,
    shouldCyleRexNoResultsViewBePresented: (isCyleRex: Boolean) -> Boolean,
    onEmptyCyleRexViewAllResultsTextClicked: () -> Unit,
    onVerticalSelected: (String) -> Unit,
    shouldNoAllergenSearchSupportedViewBePresented: (isCyleRex: Boolean, errorStatusCode: Int?) -> Boolean,
    shouldCyleRexNetworkErrorViewBePresented: (isCyleRex: Boolean) -> Boolean,
    modifier: Modifier = Modifier,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    onRetryButtonClicked: () -> Unit,
) {
    // Any status other than SUCCESS, LOADING and ERROR falls to the empty else branch and draws
    // nothing.
    when (restaurantResultStatus) {
        Status.SUCCESS -> {
            // SUCCESS requires serpResult to be non-null, because `!!` throws a
            // NullPointerException otherwise; the result must be set before this status is
            // reported.
            val serpData = serpResult!!
            // The first lambda fills the collapsible header and the second fills the grid body.
            // The body receives the grid's state and forwards it to RestaurantList, while
            // lazyGridState goes to the grid itself, so a caller-supplied state replaces the
            // remembered default.
            VerticalGridWithCollapsableHeader(
                {
                    // Until filters are loaded, the header slot gets an empty Box instead of
                    // RestaurantListHeader, so no filter controls are drawn.
                    if (filtersResult != null) {
                        // Assistant chat visibility is evaluated against the currently selected
                        // vertical each time the header recomposes.
                        RestaurantListHeader(
                            filtersResult,
                            serpData.allDisplayRestaurants,
                            serpData.restaurantForAddress,
                            isFiltersFlagSet,
                            shouldAssistantChatBeVisible(serpData.selectedVertical),
                            isLocalSearchFocused,
                            serpData.isHeaderExpanded,
                            onCyleRexTextFieldClicked,
                            onLocalCuisineOrRestaurantSearchTextChanged,
                            onLocalCuisineOrRestaurantSearchFocusGained,
                            onLocalCuisineOrRestaurantSearchFocusLost,
                            onOtherFiltersIconButtonClicked,
                            onAssistantChatButtonClicked,
                            onValnoVioClicked,
                            seeMoreItemSelected,
                            handleListInteraction,
                            getTopValnoVioImageUri,
                            isPremierEnabled,
                            isRestaurantListRefreshing,
                            false,
                        )
                    } else {
                        Box(modifier = Modifier) {}
                    }
                },
                { gridState ->
                    // Nothing to list: no restaurants and no special offers to show instead
                    if (serpData.restaurants.items.isEmpty() &&
                        (serpData.specialOffers.isEmpty() || !isSpecialOffersEnabled)
                    ) {
                        // Example: zero restaurants and two special offers still land here when
                        // isSpecialOffersEnabled is false, because the offers would not be shown.
                        // With the flag true, RestaurantList is rendered instead.
                        EmptyRestaurantList(
                            serpData.isCyleRex,
                            serpData.restaurantForAddress,
                            shouldCyleRexNoResultsViewBePresented,
                            onEmptyCyleRexViewAllResultsTextClicked,
                        )
                    } else {
                        // The list state is rebuilt from serpData and filtersResult each time this
                        // body recomposes. filtersResult may still be null here, and
                        // createRestaurantListState handles that case.
                        RestaurantList(
                            serpData.restaurants,
                            serpData.sections,
                            serpData.specialOffers,
                            createRestaurantListState(serpData, filtersResult),
                            serpData.restaurantForAddress,
                            serpData.hasMoreRestaurants,
                            isRestaurantListRefreshing,
                            isCyleRexActive,
                            isLocalSearchFocused,
                            verticalNavigationFeatureVariant,
                            serpData.isFullScreenList,
                            isOfflineFilterEnabled,
                            isDeliveryToggleSelected,
                            isSponsoredEnabled,
                            isSpecialOffersEnabled,
                            isCarouselEnabled,
                            cardMovDeliveryFeeVariant,
                            onLorvoTixBannerClicked,
                            shouldShowSerpPromoBanner,
                            shouldShowSerpPromoHeader,
                            onRestaurantCardClicked,
                            handleOrderHistory,
                            onValnoVioClicked,
                            seeMoreItemSelected,
                            handleListInteraction,
                            onInfoIconClicked,
                            clearFiltersAction,
                            onRefreshList,
                            onVerticalSelected,
                            formatDistance,
                            formatMoney,
                            getRestaurantCuisineImageUri,
                            getVerticalIconUri,
                            getTopValnoVioImageUri,
                            gridState,
                            isPremierEnabled,
                        )
                    }
                },
                modifier,
                lazyGridState,
            )
        }

        Status.LOADING -> {
            // serpResult may be null while loading, so the full-screen layout is assumed when it
            // is absent.
            PlaceholderList(
                isRestaurantListRefreshing,
                serpResult?.isFullScreenList ?: true,
                isOfflineFilterEnabled,
                isSponsoredEnabled,
                modifier,
                isPremierEnabled,
                isDeliveryToggleSelected,
                isLocalSearchFocused,
            )
        }

        // errorType and errorCode come from the parameters, not from serpResult, and
        // RestaurantListError decides which view they map to.
        Status.ERROR -> {
            // Like SUCCESS, this dereferences serpResult and throws if it is null. Here it is read
            // only for isCyleRex.
            val serpData = serpResult!!
            // The error view uses the result's own isCyleRex rather than the isCyleRexActive
            // parameter that the success branch passes to RestaurantList.
            val isCyleRex = serpData.isCyleRex
            RestaurantListError(
                errorType = errorType,
                statusCode = errorCode,
                isCyleRex = isCyleRex,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                shouldCyleRexNetworkErrorViewBePresented = shouldCyleRexNetworkErrorViewBePresented,
                onEmptyCyleRexViewAllResultsTextClicked = onEmptyCyleRexViewAllResultsTextClicked,
                modifier = modifier,
                onRetryButtonClicked = onRetryButtonClicked,
            )
        }

        else -> {}
    }
}

/**
 * Every filter-derived field falls back to an empty list or false when filtersResult is null, so
 * the list can render before filters arrive. Example: a null filtersResult gives empty selected,
 * quick, cuisine and refine filters, with discount not selected and no filters applied.
 */
private fun createRestaurantListState(
    serpResult: SerpResult,
    filtersResult: ImmutableFiltersResult?,
): RestaurantListState = RestaurantListState(
    serpResult.restaurantForAddress,
    serpResult.allDisplayRestaurants,
    serpResult.displayVertical,
    // Only the filters that are currently selected
    filtersResult?.filters?.items
        ?.filter { it.state == FilterOption.State.Selected }
        ?.let { stableListOf(it) }
        ?: stableListOf(emptyList()),
    filtersResult?.quickFilters ?: stableListOf(emptyList()),
    filtersResult?.cuisineFilters ?: stableListOf(emptyList()),
    filtersResult?.refineFilters ?: stableListOf(emptyList()),
    isDiscountFilterSelected(filtersResult),
    areFiltersApplied(filtersResult),
    serpResult.selectedSortingType,
)

/**
 * Treats a missing filters result as no filters applied.
 */
private fun areFiltersApplied(filtersResult: ImmutableFiltersResult?): Boolean =
    filtersResult?.hasAppliedFilters ?: false

/**
 * Only the first option with id "with_discounts" is checked. When filters are null or no such
 * option exists, the chain yields null, and null compared with Selected is false.
 */
private fun isDiscountFilterSelected(filtersResult: ImmutableFiltersResult?): Boolean =
    filtersResult?.filters?.items
        ?.firstOrNull { it.id == "with_discounts" }
        ?.state == FilterOption.State.Selected
