/*
 * Evaluates a restriction predicate tree against the feature properties, yielding Pass, Fail or
 * Continue. evaluate first counts how many raw operators the predicate sets: none passes, several
 * fail, and exactly one goes on. The parsed operator then runs. anyOf and allOf recurse through
 * evaluate and combine the child results, while comparison operators resolve the predicate's
 * property to a value and compare it with the restriction. Only one decisive result may remain;
 * otherwise Continue is returned with a warning.
 */
package evaluation

import com.privomex.dorrerio.internal.model.Comparable
import com.privomex.dorrerio.internal.model.Equatable
import com.privomex.dorrerio.internal.model.Predicate
import com.privomex.dorrerio.internal.model.Property
import api.FeatureProperties
import features.LogEvent.EvaluationLog
import logging.Logger
import restrictions.all
import restrictions.any
import restrictions.comparableValue
import restrictions.equal
import restrictions.equatableValue
import restrictions.greaterThan
import restrictions.greaterThanOrEqual
import restrictions.inList
import restrictions.lessThan
import restrictions.lessThanOrEqual
import restrictions.notEqual
import restrictions.notIn

@Suppress("DuplicatedCode")
internal class RestrictionsEvaluator(private val properties: FeatureProperties) {
    // Exactly one operator must be set on a predicate for it to be evaluated further.
    private fun evaluateMatchCount(predicate: Predicate) =
        listOfNotNull(
            predicate.rawAnyOf,
            predicate.rawAllOf,
            predicate.rawEqualTo,
            predicate.rawNotEqualTo,
            predicate.rawInValues,
            predicate.rawNotInValues,
            predicate.rawGreaterThan,
            predicate.rawLessThan,
            predicate.rawGreaterThanOrEqual,
            predicate.rawLessThanOrEqual
        ).size.let {
            // For example, a predicate with no raw operator set counts 0 and passes
            // unconditionally, while one with both equalTo and inValues set counts 2 and fails.
            if (it < 1) {
                RestrictionResult.Pass
            } else if (it > 1) {
                Logger.log(EvaluationLog.Warning("More than one predicate found. This should not happen."))
                RestrictionResult.Fail
            } else {
                RestrictionResult.Continue
            }
        }

    /**
     * Recurses into each nested predicate through evaluate, then combines the results with the
     * restrictions package's any.
     */
    private fun evaluateAny(predicates: List<Predicate>) =
        any(predicates.map { evaluate(it) })

    /**
     * Resolves the predicate's property against the feature properties, and a property that
     * resolves to null gives Fail. The other comparison helpers below follow the same pattern.
     */
    private fun evaluateEquals(restriction: Equatable, property: Property?) =
        property
            .equatableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.equal(restriction) }

    private fun evaluateGreaterThan(restriction: Comparable, property: Property?) =
        property
            .comparableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.greaterThan(restriction) }

    private fun evaluateLessThan(restriction: Comparable, property: Property?) =
        property
            .comparableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.lessThan(restriction) }

    /**
     * Membership check; a property that resolves to null fails before the list is consulted.
     */
    private fun evaluateIn(restrictions: List<Equatable>, property: Property?) =
        property
            .equatableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.inList(restrictions) }

    private fun evaluateGreaterThanOrEqual(restriction: Comparable, property: Property?) =
        property
            .comparableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.greaterThanOrEqual(restriction) }

    private fun evaluateLessThanOrEqual(restriction: Comparable, property: Property?) =
        property
            .comparableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.lessThanOrEqual(restriction) }

    private fun evaluateNotEquals(restriction: Equatable, property: Property?) =
        property
            .equatableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.notEqual(restriction) }

    private fun evaluateNotIn(restrictions: List<Equatable>, property: Property?) =
        property
            .equatableValue(properties)
            .let { if (it == null) RestrictionResult.Fail else it.notIn(restrictions) }

    /**
     * Like evaluateAny but combined with all, and each nested predicate gets its own
     * operator-count check.
     */
    private fun evaluateAll(predicates: List<Predicate>) =
        all(predicates.map { evaluate(it) })

    /**
     * This is the entry point, and it is also called recursively for anyOf and allOf children, so
     * the nesting depth follows the predicate tree.
     */
    fun evaluate(predicate: Predicate): RestrictionResult {
        evaluateMatchCount(predicate).let {
            if (it != RestrictionResult.Continue) {
                return it
            }
        }
        // Counting uses the raw fields, but results come from the parsed ones. Each parsed field
        // that is set adds one result, in this fixed order.
        return buildList<RestrictionResult> {
            predicate.anyOf?.also { add(evaluateAny(it)) }
            predicate.allOf?.also { add(evaluateAll(it)) }
            predicate.equalTo?.also { add(evaluateEquals(it, predicate.property)) }
            predicate.notEqualTo?.also { add(evaluateNotEquals(it, predicate.property)) }
            predicate.inValues?.also { add(evaluateIn(it, predicate.property)) }
            predicate.notInValues?.also { add(evaluateNotIn(it, predicate.property)) }
            predicate.greaterThanValue?.also { add(evaluateGreaterThan(it, predicate.property)) }
            predicate.lessThanValue?.also { add(evaluateLessThan(it, predicate.property)) }
            predicate.greaterThanOrEqualValue?.also { add(evaluateGreaterThanOrEqual(it, predicate.property)) }
            predicate.lessThanOrEqualValue?.also { add(evaluateLessThanOrEqual(it, predicate.property)) }
        }
            .filter {
                it != RestrictionResult.Continue
            }
            .singleOrNull()
            .let {
                // Null means zero or several decisive results, and both cases yield Continue, so
                // callers that compare against Pass treat it as not passing.
                if (it == null) {
                    Logger.log(EvaluationLog.Warning("Restrictions evaluation returned multiple predicate matches. This should not happen."))
                    RestrictionResult.Continue
                } else {
                    it
                }
            }
    }
}
