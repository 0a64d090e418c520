package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

/**
 * [value] applies where [restrictions] pass; an empty predicate passes everywhere.
 */
@Serializable
internal data class DefaultValueRule(
    val restrictions: Predicate = Predicate(),
    val value: FeatureValue,
)
