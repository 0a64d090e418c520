/*
 * Wraps the single Amount value that Gson reads for an applied discount.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class DiscountApplied(
    @SerializedName("Amount") val amount: Double
)
