/*
 * Gson model of a latitude/longitude pair as floats, each defaulting to 0f.
 */
package delivery.messages

import com.google.gson.annotations.SerializedName

data class DeliveryLocationResponse(
    @SerializedName("Latitude") val latitude: Float = 0f,
    @SerializedName("Longitude") val longitude: Float = 0f
)
