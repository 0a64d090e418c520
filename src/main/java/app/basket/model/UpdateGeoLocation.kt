package app.basket.model

import app.basketmodel.GeoLocation
import com.google.gson.annotations.SerializedName as c_2

/**
 * geoLocation is annotated "Value", not "GeoLocation"; date is an unchecked string.
 */
data class UpdateGeoLocation(
    @c_2("Value")    val geoLocation: GeoLocation,
    @c_2("Date")     val date: String
)
