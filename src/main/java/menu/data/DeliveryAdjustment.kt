/*
 * Gson-mapped busy flag with optional ETA details, which are null when the JSON omits "ETA".
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class DeliveryAdjustment(
    @SerializedName("ETA") val eta: EtaInfo?,
    @SerializedName("IsBusy") val isBusy: Boolean
)
