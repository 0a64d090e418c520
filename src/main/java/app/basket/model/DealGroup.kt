/*
 * Products chosen for one deal group, keyed by the group's id.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class DealGroup(
    @SerializedName("DealGroupId")  val dealGroupId: String,
    @SerializedName("Products")     val products: List<AddProduct>
)
