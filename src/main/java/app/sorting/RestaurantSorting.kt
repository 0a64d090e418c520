/*
 * Turns a sorting type into a list of restaurant ids in display order. Each sort chains
 * comparators in a CompositeComparator whose first member is ByName, so restaurants are grouped by
 * status before the type-specific keys apply. Later comparators only break ties. sortedWith is
 * stable, so restaurants that tie on every key keep their input order.
 */
package app.sorting

import app.sorting.SortingType.BEST_MATCH
import app.sorting.SortingType.DELIVERY_FEE
import app.sorting.SortingType.MIN_ORDER
import app.sorting.SortingType.NEAREST
import app.sorting.SortingType.RATING
import app.sorting2.RestaurantSortingData
import restaurant2.RestaurantId

fun sortRestaurants(
    restaurants: List<RestaurantSortingData>,
    sortingType: SortingType,
): List<RestaurantId> =
    when (sortingType) {
        BEST_MATCH -> restaurants.sortByBestMatch()
        NEAREST -> restaurants.sortByDistance()
        RATING -> restaurants.sortByRating()
        MIN_ORDER -> restaurants.sortByMinOrder()
        DELIVERY_FEE -> restaurants.sortByDeliveryFee()
    }

/**
 * Returns a new sorted list and keeps only the ids; the input list is not reordered.
 */
private fun sortBy(
    restaurants: List<RestaurantSortingData>,
    vararg comparators: Comparator<RestaurantSortingData>,
): List<RestaurantId> =
    restaurants.sortedWith(CompositeComparator(comparators.asList()))
        .map { it.id }

private fun List<RestaurantSortingData>.sortByBestMatch() =
    sortBy(
        this,
        ByName(),
        ByRank(),
    )


/**
 * For example, two restaurants with equal status and service type that both have free delivery,
 * with minimum charges of 1 and 2, put the one with 1 first. Equal charges fall to
 * deliveryChargeMax and then to rank.
 */
private fun List<RestaurantSortingData>.sortByDeliveryFee() =
    sortBy(
        this,
        ByName(),
        ByDeliveryType(),
        ByFreeDelivery(),
        ByDeliveryFee(),
        ByDeliveryTime(),
        ByRank(),
    )

private fun List<RestaurantSortingData>.sortByMinOrder() =
    sortBy(
        this,
        ByName(),
        ByMinimumOrder(),
        ByRank(),
    )

private fun List<RestaurantSortingData>.sortByDistance() =
    sortBy(
        this,
        ByName(),
        ByDistance(),
    )

private fun List<RestaurantSortingData>.sortByRating() =
    sortBy(
        this,
        ByName(),
        ByRating(),
    )
