package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nothing here checks that subTotal and total agree with each other.
 */
data class BasketTotals(
    @c_2("SubTotal")
    val subTotal: Double,
    @c_2("Total")
    val total: Double,
)
