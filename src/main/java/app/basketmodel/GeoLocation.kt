package app.basketmodel

import com.google.gson.annotations.SerializedName as c_2

/**
 * A delivery point sent with a basket.
 */
data class GeoLocation(
    @c_2("Latitude")     val latitude: Double,
    @c_2("Longitude")    val longitude: Double
)
