/*
 * Dated geolocation value; the location serializes under the JSON key "Value".
 */
package app.basket.model

import app.basketmodel.GeoLocation
import com.google.gson.annotations.SerializedName
data class UpdateGeoLocation(
    @SerializedName("Value")    val geoLocation: GeoLocation,
    @SerializedName("Date")     val date: String
)
