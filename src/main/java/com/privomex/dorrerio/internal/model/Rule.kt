/*
 * Groups a predicate, an audience fraction and variants; none has a default, so all three must be
 * present in the JSON.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Rule(
    val restrictions: Predicate,
    val audienceFraction: Double,
    val variants: List<Variant>
)
