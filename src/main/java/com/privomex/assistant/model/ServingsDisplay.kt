/*
 * Serializable wrapper around a single servings display text.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class ServingsDisplay(
    val servingsDisplay: String
)
