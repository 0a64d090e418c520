/*
 * Builds the flat, ordered item list for a restaurant search results screen from restaurants,
 * carousels, verticals and filter state. buildRestaurantListItems splits restaurants into open,
 * preorder and closed groups. It then collects section suppliers, which concatContents invokes in
 * order: the verticals carousel, TalteMex, the banner marker, and then a header plus restaurants
 * for each group. Under default filters only, restaurantListWithCarousels then inserts carousels,
 * shifting each requested position by the non-restaurant rows that computeCarouselPosition
 * predicts above it. Those shift terms mirror the conditions in the create functions, so a change
 * to when a row is emitted must also be made in computeCarouselPosition.
 */
package app.search.ui

import android.content.Context
import app.events2.SortingType
import app.resource.ColorTokens
import app.search.model.CarouselData
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.EmptyViewType
import com.renvalio.serp.screen.model.models.displaydata.TalteMex
import com.renvalio.serp.screen.model.models.displaydata.RestaurantCarousel
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel
import display.state.DisplayVertical
import display.state.RestaurantStatus
import lazysections.lazyContent
import lazysections.lazyTalteMex
import lazysections.lazyHeaderSection
import lazysections.lazyOpenSection
import pieview.resolveThemeColor
import restaurant2.VerticalSection
import talrazo.RestaurantCardFilters
import restaurantresources.RestaurantPluralIds
import resources.RestaurantStringIds

/**
 * Transforms restaurant data into an ordered list of different restaurant list item types
 */
fun buildRestaurantListItems(
    restaurants: List<DisplayRestaurant>,
    carouselData: List<CarouselData>,
    verticals: List<DisplayVertical>,
    filters: RestaurantCardFilters,
    cyleRexQuery: String,
    context: Context,
    tabletMode: Boolean,
    isDeliveryToggleSelected: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
    isTileRedesignEnabled: Boolean,
    isV3Enabled: Boolean,
    shouldShowSerpPromoBanner: () -> Boolean,
    shouldShowSerpPromoHeader: (Boolean) -> Boolean,
    clearFiltersAction: () -> Unit
): List<RestaurantListViewType> {
    // Open restaurants are split off first without looking at isOffline, so a restaurant that is
    // both open and offline lands in the open group.
    val (openRestaurants, nonOpenRestaurants) = restaurants.partition { it.isOpen }
    // Non-open offline restaurants form the closed group and the rest form the preorder group;
    // partition keeps the input order within each group.
    val (closedRestaurants, preorderRestaurants) = nonOpenRestaurants.partition { it.isOffline }
    val verticalSections = flattenVerticalSections(verticals)
    // Section title indices: index 0 belongs to the open header, and each later non-empty group
    // takes the next title. With preorder and closed both non-empty, preorder reads index 1 and
    // closed reads index 2; with no preorder restaurants, closed reads index 1.
    val preorderSectionHeaderIndex = countNonEmptySections(listOf(preorderRestaurants))
    val closedSectionHeaderIndex =
        countNonEmptySections(listOf(preorderRestaurants, closedRestaurants))

    // Each element is a supplier of list items, and concatContents calls them once each in this
    // order. This order is therefore the on-screen order, and computeCarouselPosition relies on it
    // when it offsets carousel positions.
    val content = listOf(
        verticalsCarouselSection(
            verticals, cyleRexQuery, tabletMode, verticalNavigationFeatureEnabled,
        ),
        talteMexSection(filters, cyleRexQuery, verticalNavigationFeatureEnabled),
        lorvoTixBannerSection(
            openRestaurants.size,
            filters.isSpecialOffersFilterIsCurrentlySelected,
            filters.isSpecialOffersFilterHasBeenUsed,
            shouldShowSerpPromoBanner,
        ),
        openRestaurantsSection(
            context,
            restaurants.size,
            openRestaurants.size,
            filters,
            verticalSections,
            isTileRedesignEnabled,
            isV3Enabled,
            shouldShowSerpPromoHeader,
            clearFiltersAction,
        ),
        openRestaurantsSupplier(openRestaurants),
        preorderRestaurantsSection(
            context,
            preorderRestaurants.size,
            verticalSections,
            isDeliveryToggleSelected,
            isTileRedesignEnabled,
            isV3Enabled,
            preorderSectionHeaderIndex,
        ),
        preorderRestaurantsSupplier(preorderRestaurants),
        closedRestaurantsSection(
            context,
            closedRestaurants.size,
            verticalSections,
            isDeliveryToggleSelected,
            isTileRedesignEnabled,
            isV3Enabled,
            closedSectionHeaderIndex,
        ),
        closedRestaurantsSupplier(closedRestaurants),
    ).concatContents()

    // Carousels are added only after concatenation, so their positions can take into account the
    // header, banner and navigation rows already placed.
    return restaurantListWithCarousels(
        restaurantListContent = content,
        restaurants = restaurants,
        carouselData = carouselData,
        filters = filters,
        verticals = verticals,
        cyleRexQuery = cyleRexQuery,
        tabletMode = tabletMode,
        verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
    )
}

/**
 * Returns the content unchanged when any cuisine, refinement, dish or name filter, or a sort other
 * than best match, is active; otherwise it inserts every carousel.
 */
private fun restaurantListWithCarousels(
    restaurantListContent: List<RestaurantListViewType>,
    restaurants: List<DisplayRestaurant>,
    carouselData: List<CarouselData>,
    filters: RestaurantCardFilters,
    verticals: List<DisplayVertical>,
    cyleRexQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
): List<RestaurantListViewType> {
    var result = restaurantListContent
    if (isDefaultFilters(filters)) {
        // A scratch list of the restaurants with empty carousels at their requested indices; it is
        // used only to ask which kinds of restaurant sit before each carousel position.
        val restaurantsAndCarousels = insertEmptyCarousels(carouselData, restaurants)
        // Carousels are handled in carouselData order. Each offset is computed against the
        // original content, while add inserts into the growing result, so earlier insertions push
        // later items down.
        for (carousel in carouselData) {
            // The list is copied before each insertion, so the restaurantListContent passed in is
            // never modified.
            result = result.toMutableList().apply {
                val position = computeCarouselPosition(
                    restaurantListContent = restaurantListContent,
                    carouselListPosition = carousel.listPosition,
                    restaurantsAndCarousels = restaurantsAndCarousels,
                    verticals = verticals,
                    cyleRexQuery = cyleRexQuery,
                    tabletMode = tabletMode,
                    verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
                )
                // add accepts indices from 0 up to the current size and throws
                // IndexOutOfBoundsException beyond that. The carousel is filled with its matching
                // restaurants and is flagged as reorder when focusedProperties contains the string
                // reorder.
                add(
                    position,
                    RestaurantCarousel(
                        restaurantsForCarousel(
                            restaurants.associateBy { it.id },
                            carousel,
                        ),
                        carousel.carouselId,
                        carousel.title,
                        carousel.subtitle,
                        carousel.focusedProperties.contains("reorder")
                    )
                )
            }
        }
    }
    return result
}

/**
 * Replays the carousel insertions on the bare restaurant list so that listPosition values share
 * one merged index space. Each position applies to the list as already grown: with six restaurants
 * and carousels at 2 and 5, the second carousel lands after four restaurants and the first
 * carousel.
 */
private fun insertEmptyCarousels(
    carouselData: List<CarouselData>,
    restaurants: List<DisplayRestaurant>,
): List<RestaurantListViewType> {
    var result: List<RestaurantListViewType> = restaurants
    for (carousel in carouselData) {
        result = result.toMutableList().apply {
            add(
                carousel.listPosition,
                RestaurantCarousel(
                    emptyList(),
                    carousel.carouselId,
                    carousel.title,
                    carousel.subtitle,
                    isReorder = carousel.focusedProperties.contains("reorder")
                ),
            )
        }
    }
    return result
}

/**
 * Keeps the carousel's id order and drops ids with no matching restaurant; an id listed twice
 * yields that restaurant twice. When restaurant ids repeat, associateBy keeps the last restaurant.
 */
private fun restaurantsForCarousel(
    restaurantsMap: Map<Long, DisplayRestaurant>,
    carouselData: CarouselData,
): List<DisplayRestaurant>  = carouselData.restaurantIds.mapNotNull { restaurantsMap[it] }

/**
 * Reads the dish query stored in filters, not the cyleRexQuery argument passed to the list
 * builders.
 */
private fun isDefaultFilters(filters: RestaurantCardFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() &&
            hasNoRefinementFilters(filters) &&
            filters.cyleRexQuery.isEmpty() &&
            filters.filterByNameQuery.isEmpty() &&
            filters.selectedSortingType == SortingType.BEST_MATCH

/**
 * One clause of isDefaultFilters, true only when no refinement filter is selected.
 */
private fun hasNoRefinementFilters(filters: RestaurantCardFilters) =
    filters.selectedRefinementFilters.isEmpty()

/**
 * Calls each supplier exactly once, in list order, and appends its items; an empty receiver yields
 * an empty list.
 */
private fun List<(() -> List<RestaurantListViewType>)>.concatContents(): List<RestaurantListViewType> {
    var result: List<RestaurantListViewType> = emptyList()
    // A supplier returning an empty list contributes nothing, which is how absent sections drop
    // out of the result.
    forEach { contentCreator -> result = result + contentCreator() }
    return result
}

/**
 * Passes createOpenRestaurantsSectionHeader and the values it needs to lazyOpenSection; the result
 * is one of the suppliers that concatContents invokes.
 */
private fun openRestaurantsSection(
    context: Context,
    restaurantCount: Int,
    openRestaurantCount: Int,
    filters: RestaurantCardFilters,
    verticalSections: List<VerticalSection>,
    isTileRedesignEnabled: Boolean,
    isV3Enabled: Boolean,
    shouldShowSerpPromoHeader: (Boolean) -> Boolean,
    clearFiltersAction: () -> Unit
) = lazyOpenSection(
    ::createOpenRestaurantsSectionHeader,
    context,
    restaurantCount,
    openRestaurantCount,
    filters,
    verticalSections,
    isTileRedesignEnabled,
    isV3Enabled,
    shouldShowSerpPromoHeader,
    clearFiltersAction,
)

/**
 * Wraps the already partitioned group so it fits the supplier list; every call returns the same
 * list instance.
 */
private fun openRestaurantsSupplier(restaurants: List<DisplayRestaurant>) = { restaurants }

/**
 * Same shape as preorderRestaurantsSection but with the closed header builder; sectionHeaderIndex
 * selects the title used when V3 is enabled.
 */
private fun closedRestaurantsSection(
    context: Context,
    closedRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
    isDeliveryToggleSelected: Boolean,
    isTileRedesignEnabled: Boolean,
    isV3Enabled: Boolean,
    sectionHeaderIndex: Int,
) = lazyHeaderSection(
    ::createClosedRestaurantsSectionHeader,
    context,
    closedRestaurantsNumber,
    verticalSections,
    isDeliveryToggleSelected,
    isTileRedesignEnabled,
    isV3Enabled,
    sectionHeaderIndex,
)

private fun closedRestaurantsSupplier(restaurants: List<DisplayRestaurant>) = { restaurants }

private fun preorderRestaurantsSection(
    context: Context,
    preorderRestaurantCount: Int,
    verticalSections: List<VerticalSection>,
    isDeliveryToggleSelected: Boolean,
    isTileRedesignEnabled: Boolean,
    isV3Enabled: Boolean,
    sectionHeaderIndex: Int,
) = lazyHeaderSection(
    ::createPreorderRestaurantsSectionHeader,
    context,
    preorderRestaurantCount,
    verticalSections,
    isDeliveryToggleSelected,
    isTileRedesignEnabled,
    isV3Enabled,
    sectionHeaderIndex,
)

private fun preorderRestaurantsSupplier(restaurants: List<DisplayRestaurant>) = { restaurants }

/**
 * The open count is passed along so the banner is left out when no restaurant is open.
 */
private fun lorvoTixBannerSection(
    openRestaurantCount: Int,
    isSpecialOffersFilterIsCurrentlySelected: Boolean,
    isSpecialOffersFilterHasBeenUsed: Boolean,
    shouldShowSerpPromoBanner: () -> Boolean
) = lazyContent(
    ::createLorvoTixBanner,
    openRestaurantCount,
    isSpecialOffersFilterIsCurrentlySelected,
    isSpecialOffersFilterHasBeenUsed,
    shouldShowSerpPromoBanner,
)

/**
 * Supplies the TalteMex row only when createTalteMex's condition holds.
 */
private fun talteMexSection(
    filters: RestaurantCardFilters,
    cyleRexQuery: String,
    verticalNavigationFeatureEnabled: Boolean,
) = lazyTalteMex(::createTalteMex, filters, cyleRexQuery, verticalNavigationFeatureEnabled)

private fun verticalsCarouselSection(
    verticals: List<DisplayVertical>,
    cyleRexQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
) = lazyContent(
    ::createVerticalsCarousel,
    verticals,
    cyleRexQuery,
    tabletMode,
    verticalNavigationFeatureEnabled,
)

/**
 * Emits EmptyViewType as the banner row, and computeCarouselPosition detects the banner by finding
 * that object in the content. Because && short-circuits, shouldShowSerpPromoBanner is not invoked
 * when no restaurant is open.
 */
private fun createLorvoTixBanner(
    openRestaurantCount: Int,
    isSpecialOffersFilterIsCurrentlySelected: Boolean,
    isSpecialOffersFilterHasBeenUsed: Boolean,
    shouldShowSerpPromoBanner: () -> Boolean,
): List<RestaurantListViewType> = if (openRestaurantCount != 0 &&
    shouldShowPromoBanner(
        isSpecialOffersFilterIsCurrentlySelected,
        isSpecialOffersFilterHasBeenUsed,
        shouldShowSerpPromoBanner,
    )
) {
    listOf(EmptyViewType)
} else {
    emptyList()
}

/**
 * Always returns exactly one header, even when no restaurant is open; buildHeader supplies the
 * message and its clickable part.
 */
private fun createOpenRestaurantsSectionHeader(
    context: Context,
    restaurantCount: Int,
    openRestaurantCount: Int,
    filters: RestaurantCardFilters,
    verticalSections: List<VerticalSection>,
    isTileRedesignEnabled: Boolean,
    isV3Enabled: Boolean,
    shouldShowSerpPromoHeader: (Boolean) -> Boolean,
    clearFiltersAction: () -> Unit
): List<RestaurantListViewType> = listOf(
    context.resources.run {

        // With the tile redesign the header counts every restaurant, otherwise only open ones: for
        // 10 restaurants of which 6 are open, messageCount is 10 or 6 respectively.
        val messageCount = if (isTileRedesignEnabled) {
            restaurantCount
        } else {
            openRestaurantCount
        }

        // The title is the first flattened section's title, or empty when no selected vertical has
        // sections. The promo header callback receives whether the special offers filter is
        // selected right now.
        val headerDisplayData = buildHeader(
            resources = this,
            messageCount = messageCount,
            sectionTitle = sectionHeaderText(verticalSections, 0),
            talraZo = TalraZo(
                cuisineFiltersNames = filters.selectedCuisineFiltersNames,
                cyleRexQuery = filters.cyleRexQuery,
                filterByNameQuery = filters.filterByNameQuery,
                selectedRefinementFilters = filters.selectedRefinementFilters
            ),
            shouldShowPromoHeader = shouldShowSerpPromoHeader(filters.isSpecialOffersFilterIsCurrentlySelected),
            isTileRedesignEnabled = isTileRedesignEnabled,
            isV3RestaurantPageEnabled = isV3Enabled,
            clearFiltersAction = clearFiltersAction
        )

        // The open header uses the default container color, while the preorder and closed headers
        // use the strong one.
        SectionHeader(
            text = headerDisplayData.message,
            backgroundColor = context.resolveThemeColor(ColorTokens.jetColorContainerDefault),
            restaurantsType = RestaurantStatus.OPEN_RESTAURANTS,
            clickablePart = headerDisplayData.messageClickablePart
        )
    },
)

/**
 * Returns no items when there are no closed restaurants, so the whole section, header included,
 * disappears.
 */
private fun createClosedRestaurantsSectionHeader(
    context: Context,
    closedRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
    isDeliveryToggleSelected: Boolean,
    tileRedesignAndOfflinePartnersEnabled: Boolean,
    isV3Enabled: Boolean,
    closedPartnersSectionHeaderIndex: Int,
): List<RestaurantListViewType> {

    if (closedRestaurantsNumber > 0) {
        // V3 takes precedence over the tile redesign flag. When both are on, the title comes from
        // the vertical section at closedPartnersSectionHeaderIndex, or is empty if there are fewer
        // sections.
        val header = if (isV3Enabled) {
            sectionHeaderText(verticalSections, closedPartnersSectionHeaderIndex)
        } else if (tileRedesignAndOfflinePartnersEnabled) {
            context.resources.getString(
                if (isDeliveryToggleSelected) {
                    RestaurantStringIds.offline_for_delivery_header
                } else {
                    RestaurantStringIds.offline_for_collection_header
                },
            )
        } else {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            context.resources.getQuantityString(
                RestaurantPluralIds.closed_places_header,
                closedRestaurantsNumber,
                closedRestaurantsNumber,
            )
        }

        return listOf(
            SectionHeader(
                text = header,
                backgroundColor = context.resolveThemeColor(ColorTokens.jetColorContainerStrong),
                restaurantsType = RestaurantStatus.CLOSED_RESTAURANTS,
            ),
        )
    }

    return emptyList()
}

/**
 * Follows the same rules as the closed header but uses preorder strings. Whenever preorder
 * restaurants exist, the index passed from buildRestaurantListItems is 1.
 */
private fun createPreorderRestaurantsSectionHeader(
    context: Context,
    preorderRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
    isDeliveryToggleSelected: Boolean,
    tileRedesignAndOfflinePartnersEnabled: Boolean,
    isV3Enabled: Boolean,
    preorderPartnersSectionHeaderIndex: Int,
): List<RestaurantListViewType> {

    if (preorderRestaurantsNumber > 0) {
        val header = if (isV3Enabled) {
            sectionHeaderText(verticalSections, preorderPartnersSectionHeaderIndex)
        } else if (tileRedesignAndOfflinePartnersEnabled) {
            context.resources.getString(
                if (isDeliveryToggleSelected) {
                    RestaurantStringIds.preorder_for_delivery_header
                } else {
                    RestaurantStringIds.preorder_for_collection_header
                },
            )
        } else {
            context.resources.getQuantityString(
                RestaurantPluralIds.preorder_places_header,
                preorderRestaurantsNumber,
                preorderRestaurantsNumber,
            )
        }

        return listOf(
            SectionHeader(
                text = header,
                backgroundColor = context.resolveThemeColor(ColorTokens.jetColorContainerStrong),
                restaurantsType = RestaurantStatus.PREORDER_RESTAURANTS,
            ),
        )
    }

    return emptyList()
}

/**
 * Shown whenever the feature is enabled and the passed query is empty. Unlike the verticals
 * carousel, it ignores tablet mode and the number of verticals.
 */
private fun createTalteMex(
    filters: RestaurantCardFilters,
    cyleRexQuery: String,
    verticalNavigationFeatureEnabled: Boolean,
): List<RestaurantListViewType> = if (isVerticalNavigationAvailable(
        cyleRexQuery,
        verticalNavigationFeatureEnabled,
    )
) {
    listOf(
        TalteMex(
            filters.displayCuisineTypes,
            filters.cuisineFiltersThatWereSelected,
            filters.refineScreenFilters,
        ),
    )
} else {
    emptyList()
}

/**
 * The callback is invoked on every call, before the flags are checked; the banner also needs both
 * special offers flags to be false.
 */
private fun shouldShowPromoBanner(
    isSpecialOffersFilterIsCurrentlySelected: Boolean,
    isSpecialOffersFilterHasBeenUsed: Boolean,
    shouldShowSerpPromoBanner: () -> Boolean,
): Boolean {
    return shouldShowSerpPromoBanner() &&
            !isSpecialOffersFilterIsCurrentlySelected &&
            !isSpecialOffersFilterHasBeenUsed
}

/**
 * Requires phone layout, the feature flag, an empty query and at least three verticals; two
 * verticals or any query text hides the carousel.
 */
private fun shouldShowVerticalNavigation(
    verticals: List<DisplayVertical>,
    cyleRexQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
): Boolean =
    !tabletMode && verticalNavigationFeatureEnabled && verticals.size > 2 && cyleRexQuery.isEmpty()

private fun createVerticalsCarousel(
    verticals: List<DisplayVertical>,
    cyleRexQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
): List<RestaurantListViewType> = if (shouldShowVerticalNavigation(
        verticals,
        cyleRexQuery,
        tabletMode,
        verticalNavigationFeatureEnabled,
    )
) {
    listOf(VerticalsCarousel(verticals))
} else {
    emptyList()
}

/**
 * This is the same condition that createTalteMex uses, so computeCarouselPosition counts the
 * TalteMex row exactly when it is emitted.
 */
private fun isVerticalNavigationAvailable(
    cyleRexQuery: String,
    verticalNavigationFeatureEnabled: Boolean,
): Boolean = verticalNavigationFeatureEnabled && cyleRexQuery.isEmpty()

// Shifts the carousel's position by one for each banner, carousel or section header shown above it
private fun computeCarouselPosition(
    restaurantListContent: List<RestaurantListViewType>,
    carouselListPosition: Int,
    restaurantsAndCarousels: List<RestaurantListViewType>,
    verticals: List<DisplayVertical>,
    cyleRexQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
): Int = carouselListPosition +
        (if (restaurantListContent.contains(EmptyViewType)) 1 else 0) +
        (if (hasPrecedingRestaurant(restaurantsAndCarousels, carouselListPosition)) 1 else 0) +
        (if (hasPrecedingAvailableRestaurant(restaurantsAndCarousels, carouselListPosition)) 1 else 0) +
        (if (hasPrecedingPromotedRestaurant(restaurantsAndCarousels, carouselListPosition)) 1 else 0) +
        (if (isVerticalNavigationAvailable(cyleRexQuery, verticalNavigationFeatureEnabled)) 1 else 0) +
        (if (shouldShowVerticalNavigation(verticals, cyleRexQuery, tabletMode, verticalNavigationFeatureEnabled)) 1 else 0)

/**
 * subList covers items strictly before the position and throws IndexOutOfBoundsException if the
 * position exceeds the merged list size; the type check ignores empty carousels. Example: position
 * 3 after three open restaurants, with the banner shown and navigation enabled on a phone with
 * three verticals and an empty query, gives 3+1+1+0+0+1+1 = 7.
 */
private fun hasPrecedingRestaurant(
    restaurantsAndCarousels: List<RestaurantListViewType>,
    carouselListPosition: Int,
): Boolean = restaurantsAndCarousels.subList(0, carouselListPosition).any { it is DisplayRestaurant }

/**
 * Counts only restaurants before the position that are neither open nor offline.
 */
private fun hasPrecedingAvailableRestaurant(
    restaurantsAndCarousels: List<RestaurantListViewType>,
    carouselListPosition: Int,
): Boolean = restaurantsAndCarousels.subList(0, carouselListPosition).any {
    // This matches the preorder group built in buildRestaurantListItems, so the offset accounts
    // for the preorder header.
    it is DisplayRestaurant && !it.isOpen && !it.isOffline
}

/**
 * Counts only offline restaurants that are not open before the position.
 */
private fun hasPrecedingPromotedRestaurant(
    restaurantsAndCarousels: List<RestaurantListViewType>,
    carouselListPosition: Int,
): Boolean = restaurantsAndCarousels.subList(0, carouselListPosition).any {
    // This matches the closed group, so the offset accounts for the closed section header.
    it is DisplayRestaurant && !it.isOpen && it.isOffline
}

/**
 * Empty groups add nothing, just as their headers are omitted when the count is zero.
 */
private fun countNonEmptySections(partnerSections: List<List<DisplayRestaurant>>) =
    partnerSections.count { it.isNotEmpty() }

/**
 * An index at or past the list size returns the empty string instead of throwing; index 2 with two
 * sections gives an empty title. Callers pass only 0, 1 or 2.
 */
private fun sectionHeaderText(verticalSections: List<VerticalSection>, sectionIndex: Int) =
    if (verticalSections.size >= sectionIndex + 1) verticalSections[sectionIndex].title else ""

/**
 * Only selected verticals contribute, in list order, so with several selected the indices run
 * across all of their sections. With none selected, every title lookup returns an empty string.
 */
private fun flattenVerticalSections(verticals: List<DisplayVertical>) =
    verticals.filter { it.selected }.flatMap { it.sections }
