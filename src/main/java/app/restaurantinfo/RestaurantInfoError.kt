package app.restaurantinfo

/**
 * Why the restaurant info of an open basket could not be read.
 */
sealed class RestaurantInfoError {
    data class HttpError(val code: Int) : RestaurantInfoError()

    object Unknown : RestaurantInfoError()
}
