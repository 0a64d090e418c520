/*
 * Forwards each log call to every logger added so far; with none added, logging does nothing.
 */
package logging

object LoggerRegistry : Logger {
    private val loggers = mutableListOf<Logger>()

    override fun log(type: Logger.Type) = loggers.forEach { it.log(type) }

    fun addLoggers(logger: Set<Logger>) {
        loggers.addAll(logger)
    }

}
