/*
 * Carries a group id and name, together with a restaurant SEO name and a menu URL, as decoded by
 * Gson.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class JoinCyneZaResponse(
    @SerializedName("GroupId") val groupId: String,
    @SerializedName("GroupName") val groupName: String,
    @SerializedName("RestaurantSeoName") val restaurantSeoName: String,
    @SerializedName("MenuUrl") val menuUrl: String
)
