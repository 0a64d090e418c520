package model

import app.basketmodel.GeoLocation
import com.google.gson.annotations.SerializedName as c_2

/**
 * The delivery area of a new basket: its postcode and, when known, the exact point.
 */
data class AreaInfo(
    @c_2("ZipCode")      val areaId: String,
    @c_2("GeoLocation")  val geoLocation: GeoLocation?
)
