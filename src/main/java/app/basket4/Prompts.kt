/*
 * Gson-mapped model of a basket's prompt data, with each property bound by SerializedName to a
 * capitalized JSON key.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Only spendMore and discountApplied are nullable, and offlineProducts keeps its elements untyped
 * as Any.
 */
data class Prompts(
	@SerializedName("SpendMore")
	val spendMore: SpendMore?,
	@SerializedName("DiscountApplied")
	val discountApplied: DiscountApplied?,
	@SerializedName("Offers")
	val offers: List<Offer>,
	@SerializedName("InvalidProducts")
	val invalidProducts: List<InvalidItem>,
	@SerializedName("OfflineProducts")
	val offlineProducts: List<Any>,
	@SerializedName("RequiresOther")
	val requiresOther: Boolean,
	@SerializedName("RefreshMenu")
	val refreshMenu: Boolean,
	@SerializedName("Restrictions")
	val restrictions: List<Restriction>,
	@SerializedName("ItemDiscounts")
	val itemDiscountDetails: List<ItemDiscountDetail>
)
