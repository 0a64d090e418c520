/*
 * Renders the restaurant search results as a pull-to-refresh grid that mixes full-width rows
 * (vertical navigation, cuisine filters, a LorvoTix banner, section headers, restaurant carousels)
 * with single-cell restaurant cards. RestaurantList converts its inputs into the shapes
 * createListItems expects, asks it for the ordered item list, and then draws each item with the
 * composable for that item's type. Restaurant carousels go through CarouselLayout, which chooses
 * between a reorder carousel and a plain carousel row. All callbacks are passed straight through,
 * so every click, refresh and image lookup is handled by the caller.
 */
package restaurantlist.ui

import app.theme.size
import analytics.AnalyticsValue
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import app.search.model.CarouselData
import app.search.ui.LorvoTixBanner
import app.search.ui.DisplayCarouselData
import app.search.ui.ImmutableCarouselData
import app.search.ui.RestaurantCardFilters
import app.search.ui.SectionHeaderData
import app.search.ui.SectionHeaderRow
import app.search.ui.createListItems
import app.theme.JetTheme
import carousels.ReorderCarousel
import carousels.RestaurantCarouselRow
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.renvalio.serp.screen.model.models.displaydata.LorvoTixItem
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.TalteMex
import com.renvalio.serp.screen.model.models.displaydata.RestaurantCarousel
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel
import cuisinefilters.ValnoVioCarousel
import cuisinefilters.ValnoVioGrid
import functional.partial
import images.RestaurantImageRequest
import images.TopCuisineFilterRequest
import images.VerticalIconRequest
import persistent.collections.toImmutableList
import restaurantcard.RestaurantCard
import restaurantcard.RestaurantCardMode
import talrazo.CarouselItem
import talrazo.FilterModel
import restaurantlist.R
import tracking.defaultAnalyticsValue
import utilities.compose.ImmutableList
import utilities.compose.wrapList
import display.state.DisplayVertical
import verticalnavigation.VerticalNavigationGrid
import verticalnavigation.VerticalNavigationRow

/**
 * The extra Boolean flags are forwarded unchanged to the child composables, and most of them reach
 * several children. showDeliveryFee defaults to false and gridState defaults to a remembered
 * state, so a caller that needs to keep or control the scroll position must pass its own
 * LazyGridState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun RestaurantList(
    restaurants: ImmutableList<DisplayRestaurant>,
    carouselData: ImmutableList<ImmutableCarouselData>,
    verticals: persistent.collections.ImmutableList<DisplayVertical>,
    filters: RestaurantCardFilters,
    cyleRexQuery: String,
    refreshing: Boolean,
    showCarousel: Boolean,
    showNavigation: Boolean,
    showTitle: Boolean,
    verticalNavigationFeatureVariant: String,
    showFilter: Boolean,
    showPromo: Boolean,
    forceShowDeliveryFee: Boolean,
    isLorvoTix: Boolean,
    loadingLorvoTix: Boolean,
    isPromoHeader: Boolean,
    cardMovDeliveryFeeVariant: String,
    onLorvoTixBannerClicked: () -> Unit,
    shouldShowSerpPromoBanner: () -> Boolean,
    shouldShowSerpPromoHeader: (Boolean) -> Boolean,
    onRestaurantCardClicked: (Int, DisplayRestaurant, Boolean, AnalyticsValue<String>, Boolean) -> Unit,
    handleOrderHistory: (String) -> Unit,
    onValnoVioClicked: (String, Int, Boolean) -> Unit,
    seeMoreItemSelected: (Int) -> Unit,
    handleListInteraction: (List<CarouselItem>, String) -> Unit,
    onInfoIconClicked: () -> Unit,
    clearFiltersAction: () -> Unit,
    onRefreshList: () -> Unit,
    onVerticalSelected: (String) -> Unit,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    getRestaurantCuisineImageUri: suspend (request: RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (request: VerticalIconRequest) -> String,
    getTopValnoVioImageUri: suspend (request: TopCuisineFilterRequest) -> String,
    gridState: LazyGridState = rememberLazyGridState(),
    showDeliveryFee: Boolean = false,
) {
    // The context is read here because the grid's content lambda is a LazyGridScope builder, not a
    // composable, so LocalContext.current cannot be read inside it.
    val context = LocalContext.current
    // The pull indicator follows the refreshing flag through rememberSwipeRefreshState. The caller
    // must set refreshing to true when onRefreshList starts and back to false when it ends, or the
    // spinner will not track the reload.
    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing),
        onRefresh = onRefreshList,
        modifier = Modifier.testTag("swipe_refresh"),
        refreshTriggerDistance = 60.dp,
    ) {
        // integerResource is a composable, so the column count is read here rather than in the
        // grid builder. It is used twice: for GridCells.Fixed and as the span of every full-width
        // item. The value can differ per device configuration through resource qualifiers.
        val columns = integerResource(R.integer.restaurant_list_column_count)
        // The grid switches to the accent background only when isLorvoTix is true and otherwise
        // uses the default background.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isLorvoTix) JetTheme.colors.backgroundAccent else JetTheme.colors.backgroundDefault)
                .testTag("restaurant_list"),
            state = gridState,
            contentPadding = PaddingValues(vertical = 5.dp),
        ) {
            // The item list is built inside the grid builder without remember, so it is rebuilt
            // each time the builder runs. Carousel data and filters are first converted by the
            // private extension functions at the end of this file.
            val listItems = createListItems(
                restaurants.items,
                carouselData.toCarouselItems(),
                verticals,
                filters.toFilterModel(),
                cyleRexQuery,
                context,
                showCarousel,
                showFilter,
                showTitle,
                isLorvoTix,
                loadingLorvoTix,
                shouldShowSerpPromoBanner,
                shouldShowSerpPromoHeader,
                clearFiltersAction,
            )
            // The span block uses when as an expression with no else branch, so it must stay
            // exhaustive. A new item type therefore has to be added both here and in the content
            // block below. For example, with a column count of 2, two consecutive
            // DisplayRestaurant items share one row, while a SectionHeader between them would take
            // a row of its own.
            itemsIndexed(
                items = listItems,
                // Everything except single restaurant cards spans the full row
                span = { _, item ->
                    val spanCount = when (item) {
                        is VerticalsCarousel -> columns
                        is TalteMex -> columns
                        is LorvoTixItem -> columns
                        is SectionHeader -> columns
                        is RestaurantCarousel -> columns
                        is DisplayRestaurant -> 1
                    }
                    GridItemSpan(spanCount)
                },
            ) { index, item ->
                when (item) {
                    is VerticalsCarousel -> {
                        // Only the exact string "variant_2" selects the grid layout. Any other
                        // value falls through to the horizontal row.
                        if (verticalNavigationFeatureVariant == "variant_2") {
                            VerticalNavigationGrid(
                                item.verticals.toImmutableList(),
                                getVerticalIconUri,
                                onVerticalSelected,
                                showDeliveryFee,
                                false,
                            )
                        } else {
                            // The row gets medium horizontal padding, small top padding and large
                            // bottom padding. The grid branch passes no padding.
                            VerticalNavigationRow(
                                item.verticals.toImmutableList(),
                                PaddingValues(
                                    JetTheme.spacing.medium.size,
                                    JetTheme.spacing.small.size,
                                    JetTheme.spacing.medium.size,
                                    JetTheme.spacing.large.size,
                                ),
                                getVerticalIconUri,
                                onVerticalSelected,
                                showDeliveryFee,
                                false,
                            )
                        }
                    }

                    is TalteMex -> {
                        // The same variant string selects the layout for cuisine filters as for
                        // vertical navigation, so both sections always switch together.
                        if (verticalNavigationFeatureVariant == "variant_2") {
                            // The cuisine lists are wrapped with wrapList before they are handed
                            // over, and expanded is fixed to false, so the section always starts
                            // collapsed in this list.
                            ValnoVioGrid(
                                item.topCuisines.wrapList(),
                                item.cuisineFilters.wrapList(),
                                item.selectedFilters.wrapList(),
                                onValnoVioClicked,
                                handleListInteraction,
                                seeMoreItemSelected,
                                getTopValnoVioImageUri,
                                expanded = false,
                                showDeliveryFee = showDeliveryFee,
                            )
                        } else {
                            // The carousel takes seeMoreItemSelected before handleListInteraction,
                            // the reverse of ValnoVioGrid's order. Their function types differ, so
                            // the compiler would reject a swapped pair.
                            ValnoVioCarousel(
                                item.topCuisines.wrapList(),
                                item.cuisineFilters.wrapList(),
                                item.selectedFilters.wrapList(),
                                onValnoVioClicked,
                                seeMoreItemSelected,
                                handleListInteraction,
                                getTopValnoVioImageUri,
                                expanded = false,
                                showDeliveryFee = showDeliveryFee,
                            )
                        }
                    }

                    is LorvoTixItem -> LorvoTixBanner(
                        onClick = onLorvoTixBannerClicked,
                        showDeliveryFee = showDeliveryFee,
                    )

                    is SectionHeader -> SectionHeaderRow(
                        onInfoIconClicked,
                        clearFiltersAction,
                        SectionHeaderData(
                            item.title.toString(),
                            item.subtitle?.toString(),
                            item.style,
                        ),
                        showNavigation,
                        isLorvoTix,
                        Modifier.animateItemPlacement(),
                    )

                    is DisplayRestaurant -> RestaurantCard(
                        RestaurantCardMode.LIST,
                        index,
                        item,
                        defaultAnalyticsValue(),
                        showFilter,
                        showPromo,
                        forceShowDeliveryFee,
                        isLorvoTix,
                        showCarousel,
                        isPromoHeader,
                        cardMovDeliveryFeeVariant,
                        formatDistance,
                        formatMoney,
                        partial(onRestaurantCardClicked, false, false),
                        getRestaurantCuisineImageUri,
                        Modifier.animateItemPlacement(),
                        showDeliveryFee,
                    )

                    is RestaurantCarousel -> CarouselLayout(
                        restaurantCarousel = item,
                        showDeliveryFee = showDeliveryFee,
                        showFilter = showFilter,
                        showPromo = showPromo,
                        forceShowDeliveryFee = forceShowDeliveryFee,
                        isLorvoTix = isLorvoTix,
                        showCarousel = showCarousel,
                        cardMovDeliveryFeeVariant = cardMovDeliveryFeeVariant,
                        formatDistance = formatDistance,
                        onRestaurantCardClicked = onRestaurantCardClicked,
                        handleOrderHistory = handleOrderHistory,
                        handleListInteraction = handleListInteraction,
                        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                        formatMoney = formatMoney,
                    )
                }
            }
        }
    }
}

/**
 * Draws one restaurant carousel item. It first copies the carousel's fields into
 * DisplayCarouselData and then picks a layout from isReorderCarousel. The plain restaurant cards
 * in RestaurantList call partial(onRestaurantCardClicked, false, false), while this function uses
 * true, true for reorder carousels and true, false for other carousels, so the click handler
 * receives different flags depending on where the card sits.
 */
@Composable
private fun CarouselLayout(
    restaurantCarousel: RestaurantCarousel,
    showDeliveryFee: Boolean,
    showFilter: Boolean,
    showPromo: Boolean,
    forceShowDeliveryFee: Boolean,
    isLorvoTix: Boolean,
    showCarousel: Boolean,
    cardMovDeliveryFeeVariant: String,
    formatDistance: (Double) -> String,
    onRestaurantCardClicked: (Int, DisplayRestaurant, Boolean, AnalyticsValue<String>, Boolean) -> Unit,
    handleOrderHistory: (String) -> Unit,
    handleListInteraction: (List<CarouselItem>, String) -> Unit,
    getRestaurantCuisineImageUri: suspend (request: RestaurantImageRequest) -> String,
    formatMoney: (Double, Boolean) -> String,
) {
    // Fields are renamed on the way: carouselId becomes groupId, title becomes groupName and
    // subtitle becomes description. The restaurants are wrapped with wrapList.
    val carouselList = DisplayCarouselData(
        restaurants = restaurantCarousel.restaurants.wrapList(),
        groupId = restaurantCarousel.carouselId,
        groupName = restaurantCarousel.title,
        description = restaurantCarousel.subtitle,
    )
    // A reorder carousel is drawn with ReorderCarousel, and every other carousel is drawn as a
    // standard RestaurantCarouselRow.
    if (restaurantCarousel.isReorderCarousel) {
        // The reorder carousel receives fewer inputs than the standard row. It gets no money
        // formatter, image loader, LorvoTix flag or delivery-fee flags, but it is the only layout
        // that receives handleOrderHistory.
        ReorderCarousel(
            carouselList,
            showFilter,
            showPromo,
            formatDistance,
            partial(onRestaurantCardClicked, true, true),
            handleOrderHistory,
            handleListInteraction,
        )
    } else {
        // The first six arguments are positional and the rest are named, so changing
        // RestaurantCarouselRow's parameter order only affects that positional prefix.
        RestaurantCarouselRow(
            carouselList,
            showFilter,
            showPromo,
            isLorvoTix,
            showCarousel,
            cardMovDeliveryFeeVariant,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            formatDistance = formatDistance,
            formatMoney = formatMoney,
            onRestaurantCardClicked = partial(onRestaurantCardClicked, true, false),
            handleListInteraction = handleListInteraction,
            showDeliveryFee = showDeliveryFee,
            forceShowDeliveryFee = forceShowDeliveryFee,
        )
    }
}

/**
 * Produces one CarouselData for each wrapped item, in the same order, so an empty input gives an
 * empty list. listType and source are unwrapped through .value, and the other fields are copied as
 * they are.
 */
private fun ImmutableList<ImmutableCarouselData>.toCarouselItems(): List<CarouselData> {
    return items.map {
        CarouselData(
            groupId = it.groupId,
            groupName = it.groupName,
            listType = it.listType.value,
            restaurants = it.restaurants,
            restaurantSlotCount = it.restaurantSlotCount,
            description = it.description,
            source = it.source.value,
        )
    }
}

/**
 * FilterModel is built from positional arguments, so this order must match its constructor. The
 * cuisine, dietary, offer, delivery-option and rating filters are unwrapped through .value, while
 * sort option, search term, minimum order value, delivery fee and distance are passed as they are.
 */
private fun RestaurantCardFilters.toFilterModel(): FilterModel {
    return FilterModel(
        sortOption,
        searchTerm,
        cuisines.value,
        dietaries.value,
        offers.value,
        deliveryOptions.value,
        ratings.value,
        minimumOrderValue,
        deliveryFee,
        distance,
    )
}
