/*
 * Builds the analytics event that is emitted when a restaurant is opened from search results. It
 * reads one parameter object and derives the page type, 1-based positions, the first dish name and
 * sponsorship from it. Carousel taps are handled differently from list taps: they use the stored
 * position, get no candidate position and are never marked sponsored.
 */
package app.search.usecase

import app.events2.GoToRestaurantScreenEvent
import app.events2.SortingType
import app.postcode.SearchMode
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

fun buildEvent(param: GoToRestaurantScreenEventUseCaseParameter): GoToRestaurantScreenEvent {
    return GoToRestaurantScreenEvent(
        param.restaurant.id,
        param.seoName,
        param.searchQuery,
        param.restaurant.deliveryPostcode,
        param.restaurant.name,
        param.restaurant.logo,
        param.restaurant.cuisineTypes,
        param.restaurant.ratingStars,
        param.restaurant.numberOfRatings,
        getFirstDishName(param.restaurant),
        isNotBestMatch(param),
        getPageType(param),
        getRestaurantPosition(param),
        findCandidatePosition(
            param.candidates,
            param.restaurants.map { it.id }.toSet(),
            param
        ),
        isFavoriteAndFromReorder = param.isFromCarousel && param.isReorderCarousel,
        serviceType = param.serviceType,
        isSponsored = isPromotedRestaurant(param)
    )
}

/**
 * An applied filter or a non-empty cyleRexQuery is enough on its own to switch the page type to
 * the filtered label.
 */
private fun hasActiveFilterOrDishQuery(param: GoToRestaurantScreenEventUseCaseParameter): Boolean =
    param.isAnyFilterApplied || param.cyleRexQuery.isNotEmpty()

private fun getPageType(param: GoToRestaurantScreenEventUseCaseParameter) =
    if (hasActiveFilterOrDishQuery(param)) {
        SearchMode.FilteredMode.label
    } else {
        SearchMode.OrganicMode.label
    }

private fun getFirstDishName(restaurant: DisplayRestaurant): String? =
    restaurant.dishes
        ?.bestProducts
        ?.items
        ?.map { item: Product ->
            item.name
        }?.firstOrNull()

/**
 * Returns a 1-based position. For a list tap whose id is missing from restaurants, indexOfFirst
 * returns -1, so the result is 0.
 */
private fun getRestaurantPosition(param: GoToRestaurantScreenEventUseCaseParameter) =
    (
        if (!param.isFromCarousel) {
            param
                .restaurants
                .indexOfFirst { it.id == param.restaurant.id }
        } else {
            param.restaurantPosition
        }
        ) + 1

private fun isPromotedRestaurant(param: GoToRestaurantScreenEventUseCaseParameter) =
    !param.isFromCarousel && param.restaurant.isSponsored

private fun isNotBestMatch(param: GoToRestaurantScreenEventUseCaseParameter) =
    param.sortingTypeCurrent != SortingType.BEST_MATCH

/**
 * intersect keeps candidate order, so only candidates also present in restaurants are counted. For
 * example, candidates [7,3,9], restaurants {9,7} and id 9 give [7,9], index 1, result 2. An id
 * that is not found gives -1+1=0, which takeIf turns into null.
 */
private fun findCandidatePosition(
    candidatesIds: List<Long>,
    restaurantsIds: Set<Long>,
    param: GoToRestaurantScreenEventUseCaseParameter
): Int? =
    if (param.isFromCarousel) {
        null
    } else {
        val originalIndex = candidatesIds
            .intersect(restaurantsIds)
            .indexOf(param.restaurant.id)
        (originalIndex + 1).takeIf { it > 0 }
    }
