package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

/**
 * One feature configuration document. Keys of [features] are "namespace::key::ValueType", e.g.
 * "android::feature_address_book::Boolean"; of two configurations the one with the later
 * [timestamp] is used.
 */
@Serializable
internal data class Configuration(
    val timestamp: Long,
    val features: Map<String, Feature>,
)
