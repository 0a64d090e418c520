/*
 * Gson model for a basket's subtotal and total amounts.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class BasketTotals(
    @SerializedName("SubTotal")
    val subTotal: Double,
    @SerializedName("Total")
    val total: Double,
)
