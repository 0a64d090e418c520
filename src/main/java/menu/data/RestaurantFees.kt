/*
 * Gson-mapped wrapper holding an optional service fee, which is null when the JSON omits it.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class RestaurantFees(
    @SerializedName("ServiceFee") val serviceFee: ServiceFee?
)
