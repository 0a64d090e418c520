package fp.core

import analytics.AnalyticsValue

/**
 * Null becomes None, any other value becomes Some.
 */
fun <A : Any> A?.nullable(): AnalyticsValue<A> = fromNullable()
