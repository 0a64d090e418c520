package request

import app.basket.model.UpdateGeoLocation
import com.google.gson.annotations.SerializedName as c_2

/**
 * The delivery location of a basket update; geoLocation is left out when unknown.
 */
data class AreaUpdate(
    @c_2("ZipCode")      val area: AreaDetails,
    @c_2("GeoLocation")  val geoLocation: UpdateGeoLocation?
)
