package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each action list is nullable on its own, so absent ones can be left out.
 */
data class DealActions(
    @c_2("Added")   val added: List<AddDeal>?,
    @c_2("Removed") val removed: List<Remove>?,
    @c_2("Updated") val updated: List<UpdateDeal>?
)
