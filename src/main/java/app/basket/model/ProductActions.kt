/*
 * Product changes for one basket update; added, removed and updated lists may each be null.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class ProductActions(
    @SerializedName("Added")    val added: List<AddProduct>?,
    @SerializedName("Removed")  val removed: List<Remove>?,
    @SerializedName("Updated")  val updated: List<UpdateProduct>?
)
