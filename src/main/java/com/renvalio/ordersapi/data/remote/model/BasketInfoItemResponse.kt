/*
 * A basket line with its meal parts, accessories and discounts. Absent prices read as 0.0 and
 * absent lists as null, not empty, so callers must check for null.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketInfoItemResponse(
    val productId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val synonym: String? = null,
    val unitPrice: Double = 0.0,
    val totalPrice: Double = 0.0,
    val parts: List<MealPartResponse>? = null,
    val requiredAccessories: List<MealAccessoryResponse>? = null,
    val optionalAccessories: List<MealAccessoryResponse>? = null,
    val itemDiscounts: List<DiscountItemResponse>? = null,
    val bulkDiscounts: List<BulkDiscountItemResponse>? = null
)
