/*
 * Serializable energy range, with each field null when absent from input.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiEnergyContent(
    val unit: String? = null,
    val min: Int? = null,
    val max: Int? = null
)
