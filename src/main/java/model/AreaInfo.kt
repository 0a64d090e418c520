package model

import app.basketmodel.GeoLocation
import com.google.gson.annotations.SerializedName
/**
 * The delivery area of a new basket: its postcode and, when known, the exact point.
 */
data class AreaInfo(
    @SerializedName("ZipCode")      val areaId: String,
    @SerializedName("GeoLocation")  val geoLocation: GeoLocation?
)
