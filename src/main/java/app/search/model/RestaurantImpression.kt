/*
 * Holds one restaurant entry as plain values: its identity, status, ranking, cuisine and tag text,
 * ratings, opening times, delivery charges, location and position.
 */
package app.search.model

/**
 * As a data class, its equality, hashing and copy() cover every field. Cuisine ids, cuisine names,
 * labels and tag names are each a single String, not a list, and nullable fields may be absent.
 */
data class RestaurantImpression(
    val id: Long,
    val name: String,
    val seoName: String?,
    val status: String,
    val serviceType: String,
    val defaultDisplayRank: Int,
    val dealDisplayRank: Double,
    val newnessDate: String,
    val cuisineTypesIds: String,
    val cuisineTypesNames: String,
    val labels: String,
    val tagsDisplayNames: String,
    val logo: String?,
    val discountPercent: Double?,
    val discountPercentFtc: Double?,
    val ratingAverage: Double?,
    val numberOfRatings: Int?,
    val usersAverageRating: Double?,
    val collectionOpeningTime: String?,
    val deliveryOpeningTime: String?,
    val driveDistance: Double?,
    val minimumDeliveryValue: Double,
    val deliveryChargeMin: Double,
    val deliveryChargeMax: Double,
    val deliveryPostcode: String?,
    val postcode: String?,
    val city: String?,
    val deliveryType: String,
    val position: Long,
)
