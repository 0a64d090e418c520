/*
 * Gson model holding the amount still to spend, read from ToSpend.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class SpendMore(
    @SerializedName("ToSpend")
    val toSpend: Double,
)
