/*
 * Order creation payload serialized by Gson, where each property's JSON key is fixed by
 * SerializedName so Kotlin renames leave the wire format unchanged; customer notes nest as one
 * object.
 */
package app.checkout.model

import com.google.gson.annotations.SerializedName

data class CreateOrderDetailsNet(
    @SerializedName("basketId") val basketId: String,
    @SerializedName("customerNotes") val customerNotes: CustomerNotesNet,
    @SerializedName("applicationId") val applicationId: Int,
    @SerializedName("applicationVersion") val applicationVersion: String,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("referralState") val referralState: String
) {
    /**
     * Log text uses the label CreateOrderDetailsNetKong instead of the class name, so search logs
     * for that label.
     */
    override fun toString(): String {
        return "CreateOrderDetailsNetKong(basketId=$basketId, customerNotes=$customerNotes, applicationId=$applicationId, applicationVersion=$applicationVersion, deviceId=$deviceId, deviceName=$deviceName, referralState=$referralState)"
    }
}
