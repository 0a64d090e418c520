package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * products is non-null and reuses AddProduct, including its nullable modifier lists.
 */
data class DealGroup(
    @c_2("DealGroupId")  val dealGroupId: String,
    @c_2("Products")     val products: List<AddProduct>
)
