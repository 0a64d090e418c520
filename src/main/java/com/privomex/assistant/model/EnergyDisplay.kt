/*
 * Serializable wrapper that holds a single energyDisplay string value.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class EnergyDisplay(
    val energyDisplay: String,
)
