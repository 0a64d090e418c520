/*
 * Receives tagged messages from LogDispatcher, built only when the lambda is called.
 */
package pieview

interface Logger2 {
    fun debug(tag: String, logMessage: () -> String)
    fun info(tag: String, logMessage: () -> String)
    fun error(tag: String, t: Throwable?, logMessage: () -> String)
}
