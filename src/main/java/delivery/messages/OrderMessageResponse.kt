/*
 * Gson model of an order message; isOrderMessageType does an exact, case-sensitive match of
 * messageType against the shared types array.
 */
package delivery.messages

import com.google.gson.annotations.SerializedName

data class OrderMessageResponse(
    @SerializedName("tenant") private val tenant: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("messageType") val messageType: String,
    @SerializedName("data") private val data: Any
) {
    fun isOrderMessageType(): Boolean {
        return types.contains(messageType)
    }
}
