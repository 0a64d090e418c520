/*
 * Gson model for a deal in the basket: the basket product ids it covers, its quantity, total
 * price, deal groups and restrictions, which hasAlcohol checks.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class Deal(
    @SerializedName("BasketProductIds")
    val basketProductIds: List<String>,
    @SerializedName("ProductId")
    val productId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Variation")
    val variation: String?,
    @SerializedName("Quantity")
    val quantity: Int,
    @SerializedName("TotalPrice")
    val totalPrice: Double,
    @SerializedName("CategoryId")
    val categoryId: String,
    @SerializedName("DealGroups")
    val dealGroups: List<DealGroup>,
    @SerializedName("Restrictions")
    val restrictions: List<Restriction>,
)
