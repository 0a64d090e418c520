package restaurantinfomodel

import com.google.gson.annotations.SerializedName
import menu.data.CuisineType
import menu.data.Location

/**
 * The details of a restaurant in its menu manifest that its information page shows. The manifest
 * may leave out the description and the licence id.
 */
data class RestaurantInfo(
    @SerializedName("Name") val name: String,
    @SerializedName("Description") val description: String?,
    @SerializedName("Location") val location: Location,
    @SerializedName("TimeZone") val timeZone: String,
    @SerializedName("CuisineTypes") val cuisineTypes: List<CuisineType>,
    @SerializedName("AlcoholLicenseId") val alcoholLicenseId: String?,
)
