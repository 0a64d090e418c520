/*
 * Gson-mapped minimum order value, held as an Int, plus a list of delivery bands.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class DeliveryFees(
    @SerializedName("MinimumOrderValue") val minimumOrderValue: Int,
    @SerializedName("Bands") val bands: List<DeliveryBand>
)
