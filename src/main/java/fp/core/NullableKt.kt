package fp.core

import functional.AnalyticsValue

/**
 * Null becomes None, any other value becomes Some.
 */
fun <A : Any> A?.nullable(): AnalyticsValue<A> = fromNullable()
