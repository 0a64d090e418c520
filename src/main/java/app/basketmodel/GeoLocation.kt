package app.basketmodel

import com.google.gson.annotations.SerializedName
/**
 * A delivery point sent with a basket.
 */
data class GeoLocation(
    @SerializedName("Latitude")     val latitude: Double,
    @SerializedName("Longitude")    val longitude: Double
)
