package menu.data

import com.google.gson.annotations.SerializedName

/**
 * A delivery fee band: from an order value of minimumOrderValue the fee is fee, both in minor
 * units.
 */
data class DeliveryBand(
    @SerializedName("MinimumAmount") val minimumOrderValue: Int,
    @SerializedName("Fee") val fee: Int,
) {
    val threshold: Int
        get() = minimumOrderValue
}
