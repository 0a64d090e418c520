/*
 * Serializable usage payload: type and autoApplicable have no defaults, so both must be present
 * when decoding.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Usage(
    val type: String,
    val autoApplicable: Boolean
)
