/*
 * Read-only getters that give a Predicate's fields operator names: two combinators (or, and)
 * holding nested predicates, four equality and membership tests on Equatable operands, and four
 * ordering tests on Comparable operands. Each getter returns its field unchanged, so it is null
 * wherever the predicate lacks that field.
 */
package evaluation

import com.privomex.dorrerio.internal.model.Comparable
import com.privomex.dorrerio.internal.model.Equatable
import com.privomex.dorrerio.internal.model.Predicate

// The operators of a predicate as the RestrictionsEvaluator reads them: the raw fields say which
// operators the JSON set, the typed ones give their operands.

internal val Predicate.rawAnyOf: List<Predicate>? get() = or

internal val Predicate.rawAllOf: List<Predicate>? get() = and

internal val Predicate.rawEqualTo: Equatable? get() = equal

internal val Predicate.rawNotEqualTo: Equatable? get() = notEqual

internal val Predicate.rawInValues: List<Equatable>? get() = predicateIn

internal val Predicate.rawNotInValues: List<Equatable>? get() = notIn

internal val Predicate.rawGreaterThan: Comparable? get() = greaterThan

internal val Predicate.rawLessThan: Comparable? get() = lessThan

internal val Predicate.rawGreaterThanOrEqual: Comparable? get() = greaterThanOrEqual

internal val Predicate.rawLessThanOrEqual: Comparable? get() = lessThanOrEqual

/**
 * The typed getters from here down read the very same fields as the raw ones above, so each raw
 * and typed pair always returns the same value.
 */
internal val Predicate.anyOf: List<Predicate>? get() = or

internal val Predicate.allOf: List<Predicate>? get() = and

internal val Predicate.equalTo: Equatable? get() = equal

internal val Predicate.notEqualTo: Equatable? get() = notEqual

internal val Predicate.inValues: List<Equatable>? get() = predicateIn

internal val Predicate.notInValues: List<Equatable>? get() = notIn

internal val Predicate.greaterThanValue: Comparable? get() = greaterThan

internal val Predicate.lessThanValue: Comparable? get() = lessThan

internal val Predicate.greaterThanOrEqualValue: Comparable? get() = greaterThanOrEqual

internal val Predicate.lessThanOrEqualValue: Comparable? get() = lessThanOrEqual
