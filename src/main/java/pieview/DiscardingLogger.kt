/*
 * Implements Logger2 by calling each message lambda and dropping the result, so any side effects
 * or exceptions in building a message still happen, with no output.
 */
package pieview

// Builds each message but writes it nowhere.
internal class DiscardingLogger : Logger2 {

    override fun debug(tag: String, logMessage: () -> String) {
        logMessage()
    }

    override fun info(tag: String, logMessage: () -> String) {
        logMessage()
    }

    override fun error(tag: String, throwable: Throwable?, logMessage: () -> String) {

        if (throwable == null) {
            logMessage()
        } else {
            logMessage()
        }
    }

}
