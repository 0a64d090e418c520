/*
 * Turns a set of (restaurant id, list position) pairs into impression records. Each id is looked
 * up in the restaurant list, and the restaurant's nested data is flattened into strings and
 * numbers.
 */
package app.search.usecase

import app.search.model.RestaurantImpression
import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.Logo
import com.renvalio.serp.screen.model.models.data.Restaurant
import kotlin.reflect.KProperty1

object RestaurantImpressionMapper {
    /**
     * Sorting by id once lets each impression be found by binary search. An id with no matching
     * restaurant gives a negative index and is dropped. Results follow the set's iteration order,
     * not the restaurant order.
     */
    fun mapImpressions(
        restaurants: List<Restaurant>,
        impressions: Set<Pair<Long, Long>>
    ) = restaurants
        .sortedBy { it.id }
        .let { sortedRestaurants ->
            impressions
                .mapNotNull { (restaurantId, listPosition) ->
                    sortedRestaurants.binarySearch { restaurant -> restaurant.id.compareTo(restaurantId) }
                        .takeIf { it >= 0 }
                        ?.let { sortedRestaurants[it] }
                        ?.toImpression(listPosition)
                }
        }

    /**
     * Each deal value comes from the first deal whose type matches the string exactly, and is 0.0
     * when there is none.
     */
    private fun Restaurant.toImpression(listPosition: Long) = RestaurantImpression(
        id,
        name,
        seoName,
        status.name,
        serviceType.name,
        defaultDisplayRank,
        dealDisplayRank,
        newnessDate,
        cuisineTypes.joinProperty(CuisineType::id),
        cuisineTypes.joinProperty(CuisineType::name),
        labels.joinProperty(Restaurant.Label::name),
        tags.joinProperty(Restaurant.Tag::displayName),
        logo.joinProperty(Logo::standardResolutionUrl),
        deals
            .find { it.type == "Percent" }
            ?.value
            ?: 0.0,
        deals
            .find { it.type == "FirstTimeCustomer" }
            ?.value
            ?: 0.0,
        rating?.average,
        rating?.count,
        rating?.usersAverage,
        collectionOpeningDateTime?.value?.timeLocal,
        deliveryOpeningDateTime?.value?.timeLocal,
        driveDistance,
        deliveryDetails.minimumDeliveryValue,
        deliveryDetails.deliveryChargeMin,
        deliveryDetails.deliveryChargeMax,
        deliveryPostcode,
        postcode,
        city,
        deliveryType.name,
        listPosition
    )

    /**
     * Joins the chosen property of each item with commas; for example, names A and B give "A,B".
     * An empty list gives "" and a null list gives "None".
     */
    private fun <T> List<T>?.joinProperty(property: KProperty1<T, *>) = this
        ?.fold("") { acc, item ->
            "$acc${property.get(item)},"
        }?.removeSuffix(",")
        ?: "None"
}
