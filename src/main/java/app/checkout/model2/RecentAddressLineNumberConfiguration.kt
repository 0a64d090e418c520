package app.checkout.model2

import com.google.gson.annotations.SerializedName

/**
 * The answer to creating an order (POST /applications/consumerorders/{tenant}): the new order's id.
 */
data class RecentAddressLineNumberConfiguration(
    @SerializedName("orderId")
    val orderId: String? = null
)
