package restaurantinfomodel

import com.google.gson.annotations.SerializedName
import menu.data.Menu

/**
 * A restaurant's menu manifest as its information page reads it: the restaurant's details and
 * the menus, whose schedules give the weekly opening times of each service.
 */
data class RestaurantInfoError(
    @SerializedName("RestaurantId") val restaurantId: String,
    @SerializedName("RestaurantInfo") val restaurantInfo: RestaurantInfo,
    @SerializedName("Menus") val menus: List<Menu>,
)
