/*
 * Option-style helpers over AnalyticsValue, whose cases are Some with a value and None: building
 * each case, converting from and to nullable values, transforming or chaining only Some, and
 * reading the value with a fallback.
 */
package fp.core

import analytics.AnalyticsValue

fun <T> none(): AnalyticsValue<T> = AnalyticsValue.None()

fun <T> T.some(): AnalyticsValue<T> = AnalyticsValue.Some(this)

fun <A: Any> A?.fromNullable(): AnalyticsValue<A> = when {
    this == null -> none()
    else -> this.some()
}

fun <A: Any> AnalyticsValue<A>.orNull() = when (this) {
    is AnalyticsValue.Some -> this.value
    is AnalyticsValue.None -> null
}

fun <A, B> AnalyticsValue<A>.map(f: (A) -> B): AnalyticsValue<B> = when (this) {
    is AnalyticsValue.Some -> AnalyticsValue.Some(f(this.value))
    is AnalyticsValue.None -> AnalyticsValue.None()
}

fun <A, B> AnalyticsValue<A>.flatMap(f: (A) -> AnalyticsValue<B>): AnalyticsValue<B> = when (this) {
    is AnalyticsValue.Some -> f(this.value)
    is AnalyticsValue.None -> AnalyticsValue.None()
}

fun <A> AnalyticsValue<A>.getOrDefault(default: A) = when (this) {
    is AnalyticsValue.Some -> this.value
    is AnalyticsValue.None -> default
}

/**
 * Only a Some value goes through f; for None the default is returned untouched, so it must already
 * be of the result type B.
 */
fun <A, B> AnalyticsValue<A>.getOrElse(default: B, f: (A) -> B) = when (this) {
    is AnalyticsValue.Some -> f(this.value)
    is AnalyticsValue.None -> default
}

fun <A> AnalyticsValue<A>.isNone() = when (this) {
    is AnalyticsValue.Some -> false
    is AnalyticsValue.None -> true
}
