package app.checkout.model2

import com.google.gson.annotations.SerializedName

/**
 * The state of a placed order as the order-status call reports it. A value this app does not know
 * reads as null.
 */
enum class OrderStatus {
    @SerializedName("AwaitingPayment")
    AWAITING_PAYMENT,
    UNKNOWN
}
