package app.basket4

import com.google.gson.annotations.SerializedName as c_2

data class DealGroup(
    @c_2("DealGroupId")
    val dealGroupId: String,
    @c_2("Products")
    val products: List<DealProduct>,
) {
    /**
     * productList returns the same list object as products, not a copy.
     */
    val productList get() = products
}
