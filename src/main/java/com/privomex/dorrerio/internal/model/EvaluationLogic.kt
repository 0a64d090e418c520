package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

/**
 * How an experiment assigns a variant; a type this client doesn't know reads as null.
 */
@Serializable
internal data class EvaluationLogic(
    val type: Type? = null,
    val detail: Detail? = null,
)
