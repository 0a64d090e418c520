/*
 * Deal changes for one basket update; added, removed and updated lists may each be null.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class DealActions(
    @SerializedName("Added")   val added: List<AddDeal>?,
    @SerializedName("Removed") val removed: List<Remove>?,
    @SerializedName("Updated") val updated: List<UpdateDeal>?
)
