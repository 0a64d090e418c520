/*
 * Chains Writer steps, each a log collection plus a value, joining logs in call order.
 */
package fp.core

import analytics.AnalyticsValue
import fp.core.Writer

fun <L: Collection<*>, A, B> Writer<L, A>.bind(f: (A) -> Writer<L, B>): Writer<L, B> {
    val next = f(this.value)
    return Writer((this.log + next.log) as L, next.value)
}

fun <L: Collection<*>, A: Any> Writer<L, List<A>>.appendAll(writer: Writer<L, AnalyticsValue<A>>): Writer<L, List<A>> =
    this.bind { _ -> writer.value.getOrElse(Writer(writer.log, this.value)) {
        t -> Writer(writer.log, this.value + t)
    }}
