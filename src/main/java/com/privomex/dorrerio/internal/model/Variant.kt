package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

/**
 * A [FeatureValue] together with the weight allocated to it.
 *
 * @param weight The weight allocated to this [FeatureValue]
 * @param value A typed value that defines a feature.
 *
 */
@Serializable
internal data class Variant(
    val weight: Double,
    val value: FeatureValue,
    val experimentKey: String? = null,
    val experimentVariant: String? = null,
)
