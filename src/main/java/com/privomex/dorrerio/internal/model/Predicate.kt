/*
 * Models a condition as a serializable tree, where and/or nest further predicates and the other
 * keys hold operands for the named property.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding accepts any subset of these keys.
 */
@Serializable
internal data class Predicate(
    @SerialName("and") val and: List<Predicate>? = null,
    @SerialName("or") val or: List<Predicate>? = null,
    @SerialName("eq") val equal: Equatable? = null,
    @SerialName("neq") val notEqual: Equatable? = null,
    @SerialName("in") val predicateIn: List<Equatable>? = null,
    @SerialName("nin") val notIn: List<Equatable>? = null,
    @SerialName("gt") val greaterThan: Comparable? = null,
    @SerialName("gte") val greaterThanOrEqual: Comparable? = null,
    @SerialName("lt") val lessThan: Comparable? = null,
    @SerialName("lte") val lessThanOrEqual: Comparable? = null,
    @SerialName("property") val property: Property? = null,
)
