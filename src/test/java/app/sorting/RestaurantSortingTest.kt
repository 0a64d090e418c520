/*
 * Checks sortRestaurants over small lists built by one helper, whose defaults leave only the field
 * under test varying. Every sort first groups by status, open ahead of preorder ahead of offline,
 * and only then orders within a group by its own key. Missing values follow fixed rules: an
 * unknown distance sorts last and a missing rating counts as zero. The delivery-fee sort adds its
 * own rules on service type, free-delivery label, fee and rank.
 */
package app.sorting

import app.sorting2.RestaurantLabel
import app.sorting2.RestaurantSortingData
import org.junit.Assert.assertEquals
import org.junit.Test
import restaurant2.Restaurant.ServiceType
import restaurant2.Restaurant.Status2
import restaurant2.RestaurantId

/** The SERP's sort options: status first, then each option's own order. */
class RestaurantSortingTest {

    @Test
    fun statusOutranksEverySortAndBestMatchThenFollowsRank() {
        val restaurants = listOf(
            restaurant("closed-top", Status2.OFFLINE, rank = 1, distance = 0.1),
            restaurant("open-low", Status2.OPEN, rank = 9, distance = 5.0),
            restaurant("preorder", Status2.PREORDER, rank = 2, distance = 0.2),
            restaurant("open-high", Status2.OPEN, rank = 3, distance = 9.0),
        )

        // Within the open group, best match orders by rank, 3 before 9, while nearest orders by
        // distance, 5.0 before 9.0. Preorder and offline keep their places whatever their rank or
        // distance.
        assertEquals(ids("open-high", "open-low", "preorder", "closed-top"), sortRestaurants(restaurants, SortingType.BEST_MATCH))
        assertEquals(ids("open-low", "open-high", "preorder", "closed-top"), sortRestaurants(restaurants, SortingType.NEAREST))
    }

    @Test
    fun unknownDistanceGoesLastAndMissingRatingCountsAsZero() {
        val restaurants = listOf(
            restaurant("unknown", distance = null, rating = null),
            restaurant("far", distance = 4.0, rating = 4.5),
            restaurant("near", distance = 1.0, rating = 0.5),
        )

        // By distance: near at 1.0, far at 4.0, then null. By rating, far at 4.5 beats near at
        // 0.5, and unknown, counted as zero, comes last.
        assertEquals(ids("near", "far", "unknown"), sortRestaurants(restaurants, SortingType.NEAREST))
        assertEquals(ids("far", "near", "unknown"), sortRestaurants(restaurants, SortingType.RATING))
    }

    @Test
    fun deliveryFeeTreatsDeliveryAndCollectionAsDeliveryThenPrefersFreeDeliveryThenCheapestThenRank() {
        val restaurants = listOf(
            restaurant("collection", service = ServiceType.COLLECTION_ONLY, minFee = 0.0, rank = 1),
            restaurant("both-rank-2", service = ServiceType.DELIVERY_AND_COLLECTION, minFee = 2.0, rank = 2),
            restaurant("delivery-rank-1", service = ServiceType.DELIVERY_ONLY, minFee = 2.0, rank = 1),
            restaurant("free", service = ServiceType.DELIVERY_AND_COLLECTION, minFee = 3.0, rank = 5, labels = listOf(RestaurantLabel.FREE_DELIVERY)),
            restaurant("cheap", service = ServiceType.DELIVERY_ONLY, minFee = 1.0, rank = 8),
        )

        // free leads despite the highest fee because of its label. cheap at 1.0 beats the two 2.0
        // fees, which fall back to rank, 1 before 2, with delivery-and-collection counted as
        // delivery. Collection-only goes last even with fee 0 and rank 1.
        assertEquals(
            ids("free", "cheap", "delivery-rank-1", "both-rank-2", "collection"),
            sortRestaurants(restaurants, SortingType.DELIVERY_FEE),
        )
    }

    private fun ids(vararg ids: String) = ids.map(::RestaurantId)

    /**
     * Minimum and maximum delivery charge are both set to minFee, so each restaurant has one fee
     * value. The minimum order is 10.0 for all.
     */
    private fun restaurant(
        id: String,
        status: Status2 = Status2.OPEN,
        rank: Int = 1,
        distance: Double? = 1.0,
        rating: Double? = 4.0,
        service: ServiceType = ServiceType.DELIVERY_ONLY,
        minFee: Double = 0.0,
        labels: List<RestaurantLabel> = emptyList(),
    ) = RestaurantSortingData(
        id = RestaurantId(id),
        status = status,
        defaultDisplayRank = rank,
        minimumDeliveryValue = 10.0,
        deliveryChargeMin = minFee,
        deliveryChargeMax = minFee,
        labels = labels,
        serviceType = service,
        driveDistance = distance,
        ratingStars = rating,
    )
}
