/*
 * Signals either no scroll or a scroll that carries an optional value.
 */
package serp.viewmodel

sealed class ScrollTrigger {
    object None: ScrollTrigger()
    data class Triggered<T>(val value: T? = null): ScrollTrigger()
}
