/*
 * A use case that forwards a restaurant id to the hygiene repository and returns its
 * success-or-error result unchanged, adding no logic of its own.
 */
package app.restaurant.usecase

import app.restaurant.error.HygieneError
import app.restaurant2.HygieneRepository
import app.restaurant2.RestaurantInformation.HygieneRating
import result.Result2

class GetHygieneRating(
    private val hygieneRepository: HygieneRepository
) {
    suspend fun getHygieneRating(restaurantId: String): Result2<HygieneRating, HygieneError> {

        return hygieneRepository.getHygieneRating(restaurantId)

    }
}
