/*
 * Holds the per-restaurant values used for sorting; driveDistance and ratingStars are nullable, so
 * a restaurant may lack either value.
 */
package app.sorting2

import restaurant2.Restaurant
import restaurant2.RestaurantId

    data class RestaurantSortingData(
    val id: RestaurantId,
    val status: Restaurant.Status2,
    val defaultDisplayRank: Int,
    val minimumDeliveryValue: Double,
    val deliveryChargeMin: Double,
    val deliveryChargeMax: Double,
    val labels: List<RestaurantLabel>,
    val serviceType: Restaurant.ServiceType,
    val driveDistance: Double?,
    val ratingStars: Double?
)
