/*
 * Declares a single callback that receives a possibly null Throwable.
 */
package serp.screen.verticals

interface ErrorHandler {
    fun handle(t: Throwable?)
}
