/*
 * Sorts search-result restaurants by a chosen sorting type, but leaves the sorting itself to the
 * imported sorter. sortedRestaurants turns each restaurant into a RestaurantSortingData entry,
 * translating status, labels, service type and the sorting type into the sorting package's enums.
 * It passes the entries to the sorter, then rebuilds the restaurant list in the id order the
 * sorter returns. The result is wrapped in an Observable for callers that work with RxJava
 * streams.
 */
package app.mapping2

import app.sorting.SortingType as RestaurantSortingType
import app.sorting.sortRestaurants as sortRestaurantsBy
import app.sorting2.RestaurantLabel
import app.sorting2.RestaurantSortingData
import com.renvalio.serp.screen.model.models.data.Restaurant
import restaurant2.Restaurant2
import restaurant2.RestaurantId
import io.reactivex.Observable
/**
 * Translates each label one to one, keeping order and duplicates; the when must cover every
 * Restaurant.Label case, so a new case fails to compile until it gets a mapping here.
 */
private fun mapLabels(labels: List<Restaurant.Label>): List<RestaurantLabel> {
    return labels.map {
        when (it) {
            Restaurant.Label.SPONSORED -> RestaurantLabel.SPONSORED
            Restaurant.Label.NEW -> RestaurantLabel.NEW
            Restaurant.Label.PREMIER -> RestaurantLabel.PREMIER
            Restaurant.Label.FREE_DELIVERY -> RestaurantLabel.FREE_DELIVERY
            Restaurant.Label.HALAL -> RestaurantLabel.HALAL
            Restaurant.Label.MENU_OF_THE_DAY -> RestaurantLabel.MENU_OF_THE_DAY
        }
    }
}

/**
 * Status uses the same exhaustive one-to-one translation, and mapServiceType and mapSortingType
 * below follow the same rule.
 */
private fun mapStatus(status: Restaurant.Status2): Restaurant2.Status2 {
    return when (status) {
        Restaurant.Status2.OPEN -> Restaurant2.Status2.OPEN
        Restaurant.Status2.PREORDER -> Restaurant2.Status2.PREORDER
        Restaurant.Status2.OFFLINE -> Restaurant2.Status2.OFFLINE
    }
}

private fun mapServiceType(serviceType: Restaurant.ServiceType): Restaurant2.ServiceType {
    return when (serviceType) {
        Restaurant.ServiceType.DELIVERY_ONLY -> Restaurant2.ServiceType.DELIVERY_ONLY
        Restaurant.ServiceType.COLLECTION_ONLY -> Restaurant2.ServiceType.COLLECTION_ONLY
        Restaurant.ServiceType.DELIVERY_AND_COLLECTION -> Restaurant2.ServiceType.DELIVERY_AND_COLLECTION
    }
}

private fun mapSortingType(sortingType: app.events2.SortingType): RestaurantSortingType {
    return when (sortingType) {
        app.events2.SortingType.BEST_MATCH -> RestaurantSortingType.BEST_MATCH
        app.events2.SortingType.NEAREST -> RestaurantSortingType.NEAREST
        app.events2.SortingType.RATING -> RestaurantSortingType.RATING
        app.events2.SortingType.MIN_ORDER -> RestaurantSortingType.MIN_ORDER
        app.events2.SortingType.DELIVERY_FEE -> RestaurantSortingType.DELIVERY_FEE
    }
}

// Orders the restaurants by the given id list; ids without a matching restaurant are skipped.
private fun sortRestaurants(
    restaurants: List<Restaurant>,
    sortedRestaurantIds: List<RestaurantId>
): List<Restaurant> {
    // Output order follows sortedRestaurantIds, and a restaurant whose id the list lacks is
    // dropped. The key is built the same way as in toRestaurantCards, so the sorter's ids match
    // back; for example, restaurants 7 and 3 with ids [3, 9, 7] give [3, 7]. find takes the first
    // match, and each id scans the whole list.
    return sortedRestaurantIds.mapNotNull { restaurantId ->
        restaurants.find { RestaurantId(it.id.toString()) == restaurantId }
    }
}

/**
 * Builds one entry per restaurant, in input order; averageRating is null when the restaurant has
 * no rating.
 */
private fun toRestaurantCards(restaurants: List<Restaurant>): List<RestaurantSortingData> {
    return restaurants.map {
        RestaurantSortingData(
            restaurantId = RestaurantId(it.id.toString()),
            status = mapStatus(it.status),
            defaultDisplayRank = it.defaultDisplayRank,
            minOrderPriceInPence = it.deliveryDetails.minOrderPrice,
            deliveryCostInPence = it.deliveryDetails.deliveryCost,
            deliveryEstimateMinutes = it.deliveryDetails.deliveryEstimate,
            labels = mapLabels(it.labels),
            serviceType = mapServiceType(it.serviceType),
            driveDistance = it.driveDistance,
            averageRating = it.rating?.average
        )
    }
}

fun sortedRestaurants(
    restaurants: List<Restaurant>,
    sortingType: app.events2.SortingType
): Observable<List<Restaurant>> {
    val restaurantCards = toRestaurantCards(restaurants)
    // The sort runs when sortedRestaurants is called, not on subscription; the Observable just
    // emits that finished list once.
    return Observable.just(
        sortRestaurants(restaurants, sortRestaurantsBy(restaurantCards, mapSortingType(sortingType)))
    )
}
