/*
 * Fixed set of four basket screen source values, one of them UNKNOWN.
 */
package app.zallefen

enum class BasketScreenSource {
    HOME,
    SERP,
    ORDERS,
    UNKNOWN
}
