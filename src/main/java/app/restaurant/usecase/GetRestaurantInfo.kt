/*
 * Fetches restaurant information by passing the given SEO name as the repository's restaurant id
 * argument, and returns the repository's result as is.
 */
package app.restaurant.usecase

import app.restaurant.error.RestaurantInfoError
import app.restaurant2.RestaurantInfoRepository
import result.Result2

class GetRestaurantInfo(
    private val restaurantInfoRepository: RestaurantInfoRepository
) {
    suspend fun getRestaurantInfo(seoName: String): Result2<app.restaurant2.RestaurantInformation, RestaurantInfoError> {

        return restaurantInfoRepository.getRestaurantInfo(restaurantId = seoName)

    }

}
