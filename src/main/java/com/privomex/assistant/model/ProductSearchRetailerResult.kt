/*
 * One retailer, with the products that a search matched there.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSearchRetailerResult(
    val retailer: Retailer,
    val productSearchItemResults: List<ProductSearchItemResult>,
)
