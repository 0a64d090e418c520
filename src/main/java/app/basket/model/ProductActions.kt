package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Removals use Remove, keyed by basket product id rather than product id.
 */
data class ProductActions(
    @c_2("Added")    val added: List<AddProduct>?,
    @c_2("Removed")  val removed: List<Remove>?,
    @c_2("Updated")  val updated: List<UpdateProduct>?
)
