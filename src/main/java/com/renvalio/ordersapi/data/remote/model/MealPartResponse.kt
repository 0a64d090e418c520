/*
 * One part of a meal, with its group and its required and optional accessories. Every field, the
 * lists included, is null when the JSON omits it.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class MealPartResponse(
    val mealPartId: String? = null,
    val groupId: String? = null,
    val name: String? = null,
    val synonym: String? = null,
    val requiredAccessories: List<MealAccessoryResponse>? = null,
    val optionalAccessories: List<MealAccessoryResponse>? = null
)
