/*
 * Serializable servings range, with min and max null when omitted.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiNumberOfServings(
    val min: Int? = null,
    val max: Int? = null
)
