package request

import app.basket.model.UpdateGeoLocation
import com.google.gson.annotations.SerializedName
/**
 * The delivery location of a basket update; geoLocation is left out when unknown.
 */
data class AreaUpdate(
    @SerializedName("ZipCode")      val area: AreaDetails,
    @SerializedName("GeoLocation")  val geoLocation: UpdateGeoLocation?
)
