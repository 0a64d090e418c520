/*
 * Declares a single-method, lambda-friendly interface that takes a scroll delta in pixels and
 * returns a Float.
 */
package gesture.scroll

fun interface ScrollConsumer {

    fun consumeDelta(pixels: Float): Float
}
