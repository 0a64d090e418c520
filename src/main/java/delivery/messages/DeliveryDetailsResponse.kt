/*
 * Gson model holding a delivery's location and its timestamp string; both default to null.
 */
package delivery.messages

import com.google.gson.annotations.SerializedName

data class DeliveryDetailsResponse(
    @SerializedName("Location") val location: DeliveryLocationResponse? = null,
    @SerializedName("TimeStampWithUtcOffset") val timeStampWithUtcOffset: String? = null
)
