/*
 * One product that a search found: its id, name and whole-number price.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSearchItemResult(
    val productId: String,
    val productName: String,
    val productPrice: Int,
)
