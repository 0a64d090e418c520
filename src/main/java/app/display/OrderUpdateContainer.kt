/*
 * Wraps the single order status carried as a flow response's order update.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class OrderUpdateContainer(
    @SerializedName("status") val status: OrderStatus
)
