/*
 * Search results grouped by retailer, with the total number of results.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSearchResult(
    val totalResults: Int,
    val results: List<ProductSearchRetailerResult>,
)
