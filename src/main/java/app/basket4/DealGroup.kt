/*
 * Gson model for one deal group and its products.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class DealGroup(
    @SerializedName("DealGroupId")
    val dealGroupId: String,
    @SerializedName("Products")
    val products: List<DealProduct>,
) {
    /**
     * Returns the same list as products, under another name.
     */
    val productList get() = products
}
