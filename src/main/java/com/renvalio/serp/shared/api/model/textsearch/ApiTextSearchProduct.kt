/*
 * Holds one product in a text search reply, with its id, name and price.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiTextSearchProduct(
    val productId: ApiProductId,
    val fullName: ApiProductName,
    val price: ApiProductPrice,
    val numberOfServings: ApiNumberOfServings? = null,
    val energyContent: List<ApiEnergyContent>? = null,
)
