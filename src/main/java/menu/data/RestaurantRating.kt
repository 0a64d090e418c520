/*
 * Holds a restaurant's average star rating and how many ratings it has.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class RestaurantRating(@SerializedName("RatingAverageStars") val ratingAverageStars: Float,
                           @SerializedName("RatingCount") val ratingCount: Long)
