package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * These lists are non-null, unlike BasketSummary's; check restrictions with hasAlcohol.
 */
data class Deal(
    @c_2("BasketProductIds")
    val basketProductIds: List<String>,
    @c_2("ProductId")
    val productId: String,
    @c_2("Name")
    val name: String,
    @c_2("Variation")
    val variation: String?,
    @c_2("Quantity")
    val quantity: Int,
    @c_2("TotalPrice")
    val totalPrice: Double,
    @c_2("CategoryId")
    val categoryId: String,
    @c_2("DealGroups")
    val dealGroups: List<DealGroup>,
    @c_2("Restrictions")
    val restrictions: List<Restriction>,
)
