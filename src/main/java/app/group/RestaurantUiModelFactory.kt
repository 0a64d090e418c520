/*
 * Wraps a restaurant name and an optional logo URL in a RestaurantUiModel.
 */
package app.group

import app.cyneza.RestaurantUiModel

class RestaurantUiModelFactory {

    fun create(restaurantName: String, logoUrl: String?): RestaurantUiModel = RestaurantUiModel(
        name = restaurantName,
        logoUrl = logoUrl
    )
}
