/*
 * Gson model of a delivery event, with JSON keys mapped through SerializedName. Its derived
 * properties reach into the nested delivery details, and only messages typed "DriverLocation"
 * expose a location.
 */
package delivery.messages

import com.google.gson.annotations.SerializedName

data class DriverLocationMessage(
    @SerializedName("_type") val type: String? = null,
    @SerializedName("PartnerId") val partnerId: Int = 0,
    @SerializedName("PartnerSubscriptionId") val partnerSubscriptionId: Int = 0,
    @SerializedName("OrderId") val orderId: String? = null,
    @SerializedName("DeliveryDetails") val deliveryDetails: DeliveryDetailsResponse? = null,
    @SerializedName("Id") val id: String? = null,
    @SerializedName("TimeStamp") val timeStamp: String? = null,
    @SerializedName("RaisingComponent") val raisingComponent: String? = null,
    @SerializedName("Tenant") val tenant: String? = null
) {
    /**
     * Read whatever the message type is, unlike driverLocation.
     */
    val deliveryTimestamp: String?
        get() = deliveryDetails?.timeStampWithUtcOffset

    /**
     * Gives null unless type is exactly "DriverLocation", or when the details or their location
     * are missing.
     */
    val driverLocation: DeliveryLocationResponse?
        get() = if (isDriverLocation) deliveryDetails?.location else null

    val isDriverLocation: Boolean
        get() = "DriverLocation" == type

    /**
     * Replaces the data-class text so the output starts with DriverLocation{, and null fields
     * print as null.
     */
    override fun toString(): String {
        return "DriverLocation{" +
                "type='" + type + '\'' +
                ", partnerId=" + partnerId +
                ", partnerSubscriptionId=" + partnerSubscriptionId +
                ", orderId='" + orderId + '\'' +
                ", deliveryDetails=" + deliveryDetails +
                ", id='" + id + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", raisingComponent='" + raisingComponent + '\'' +
                ", tenant='" + tenant + '\'' +
                '}'
    }

    companion object
}
