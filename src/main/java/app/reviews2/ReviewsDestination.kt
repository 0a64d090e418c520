/*
 * Navigation target for a restaurant's reviews screen, carrying its id, optional name, rating
 * count, average, SEO name and a deep-link flag as intent extras. Equality and hashing cover all
 * six fields, so two destinations match only when every value matches.
 */
package app.reviews2

import android.content.Context
import android.content.Intent
import app.navigation.Destination

internal class ReviewsDestination(
    private val restaurantId: String,
    private val restaurantName: String?,
    private val numberOfRatings: Long?,
    private val ratingAverage: Double?,
    private val fromDeepLink: Boolean,
    private val restaurantSeoName: String? = null
) : Destination("reviews") {

    override fun configureIntent(context: Context, intent: Intent) {
        // Clear-top plus single-top reuses an existing instance of the target activity, which then
        // receives the new extras, and finishes the activities above it instead of stacking a
        // duplicate.
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(flags)

        intent.putExtra("restaurantId", restaurantId)
        intent.putExtra("restaurantName", restaurantName)
        intent.putExtra("numberOfRatings", numberOfRatings)
        intent.putExtra("ratingAverage", ratingAverage)
        intent.putExtra("Dispatcher.DeepLink", fromDeepLink)
        intent.putExtra("restaurantSeoName", restaurantSeoName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewsDestination) return false

        if (restaurantId != other.restaurantId) return false
        if (restaurantName != other.restaurantName) return false
        if (numberOfRatings != other.numberOfRatings) return false
        if (ratingAverage != other.ratingAverage) return false
        if (fromDeepLink != other.fromDeepLink) return false
        if (restaurantSeoName != other.restaurantSeoName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = restaurantId.hashCode()
        // A null field contributes 0, and each step multiplies by 31, so the order of the fields
        // affects the hash.
        result = 31 * result + (restaurantName?.hashCode() ?: 0)
        result = 31 * result + (numberOfRatings?.hashCode() ?: 0)
        result = 31 * result + (ratingAverage?.hashCode() ?: 0)
        result = 31 * result + fromDeepLink.hashCode()
        result = 31 * result + (restaurantSeoName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReviewsDestination(restaurantId=$restaurantId, restaurantName=$restaurantName, " +
            "numberOfRatings=$numberOfRatings, ratingAverage=$ratingAverage, fromDeepLink=$fromDeepLink, " +
            "restaurantSeoName=$restaurantSeoName)"
    }
}
