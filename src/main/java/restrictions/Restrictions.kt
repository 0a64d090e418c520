package restrictions

import api.FeatureProperties
import com.privomex.dorrerio.internal.model.Comparable
import com.privomex.dorrerio.internal.model.Equatable
import com.privomex.dorrerio.internal.model.Property
import evaluation.RestrictionResult

/**
 * The value of a property that restrictions test for (in)equality.
 */
internal class EquatableValue(val value: String)

/**
 * The value of a property that restrictions order: dot-separated numbers (an app version such as
 * "1.10.2") compare part by part as numbers, anything else as text.
 */
internal class ComparableValue(val value: String) : kotlin.Comparable<ComparableValue> {

    override fun compareTo(other: ComparableValue): Int {
        val parts = value.split(".").map { it.toIntOrNull() }
        val otherParts = other.value.split(".").map { it.toIntOrNull() }
        if (parts.any { it == null } || otherParts.any { it == null }) {
            return value.compareTo(other.value)
        }
        for (i in 0 until maxOf(parts.size, otherParts.size)) {
            val difference = (parts.getOrNull(i) ?: 0) - (otherParts.getOrNull(i) ?: 0)
            if (difference != 0) return difference
        }
        return 0
    }
}

/**
 * The property's value for this app, or null where it has none (no property named).
 */
internal fun Property?.equatableValue(properties: FeatureProperties): EquatableValue? =
    propertyValue(properties)?.let { EquatableValue(it) }

internal fun Property?.comparableValue(properties: FeatureProperties): ComparableValue? =
    propertyValue(properties)?.let { ComparableValue(it) }

private fun Property?.propertyValue(properties: FeatureProperties): String? = when (this) {
    Property.AppVersion -> properties.appVersion
    Property.CountryCode -> properties.countryCode
    null -> null
}

internal fun EquatableValue.equal(restriction: Equatable): RestrictionResult =
    (value == restriction.value).toResult()

internal fun EquatableValue.notEqual(restriction: Equatable): RestrictionResult =
    (value != restriction.value).toResult()

internal fun EquatableValue.inList(restrictions: List<Equatable>): RestrictionResult =
    restrictions.any { it.value == value }.toResult()

internal fun EquatableValue.notIn(restrictions: List<Equatable>): RestrictionResult =
    restrictions.none { it.value == value }.toResult()

internal fun ComparableValue.greaterThan(restriction: Comparable): RestrictionResult =
    (this > ComparableValue(restriction.value)).toResult()

internal fun ComparableValue.greaterThanOrEqual(restriction: Comparable): RestrictionResult =
    (this >= ComparableValue(restriction.value)).toResult()

internal fun ComparableValue.lessThan(restriction: Comparable): RestrictionResult =
    (this < ComparableValue(restriction.value)).toResult()

internal fun ComparableValue.lessThanOrEqual(restriction: Comparable): RestrictionResult =
    (this <= ComparableValue(restriction.value)).toResult()

/**
 * Pass when every result passes, Fail when any fails, else Continue.
 */
internal fun all(results: List<RestrictionResult>): RestrictionResult = when {
    results.any { it == RestrictionResult.Fail } -> RestrictionResult.Fail
    results.all { it == RestrictionResult.Pass } -> RestrictionResult.Pass
    else -> RestrictionResult.Continue
}

/**
 * Pass when any result passes, Fail when every one fails, else Continue.
 */
internal fun any(results: List<RestrictionResult>): RestrictionResult = when {
    results.any { it == RestrictionResult.Pass } -> RestrictionResult.Pass
    results.all { it == RestrictionResult.Fail } -> RestrictionResult.Fail
    else -> RestrictionResult.Continue
}

private fun Boolean.toResult(): RestrictionResult = if (this) RestrictionResult.Pass else RestrictionResult.Fail
