/*
 * Wraps plain or nullable values as AnalyticsValue; some wraps even a null T as Some.
 */
package fp.core

import analytics.AnalyticsValue

fun <A : Any> A?.nullable(): AnalyticsValue<A> = fromNullable()

fun <A : Any> fromNullable(value: A?): AnalyticsValue<A> = value.fromNullable()

fun <T> some(value: T): AnalyticsValue<T> = AnalyticsValue.Some(value)
