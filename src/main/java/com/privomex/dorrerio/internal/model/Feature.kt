package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

/**
 * A feature's value: from its [evaluationLogic] (an experiment) when that picks one, else the value
 * of the first of its default rules ([restrictions]) whose restrictions pass.
 */
@Serializable
internal data class Feature(
    val restrictions: List<DefaultValueRule> = emptyList(),
    val evaluationLogic: EvaluationLogic? = null,
)
