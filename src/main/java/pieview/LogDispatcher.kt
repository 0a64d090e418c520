/*
 * Sends each log call to every Logger2 in the shared loggers list, which PieViewLog.initialise
 * fills. With an empty list every call does nothing, and no message is ever built.
 */
package pieview

internal val loggers: MutableList<Logger2> = mutableListOf()

internal object LogDispatcher {

internal fun info(tag: String, logMessage: () -> String) {

    for (logger in loggers) {
        logger.info(tag) { logMessage() }
    }
}

internal fun debug(tag: String = "PieViewLibrary", logMessage: () -> String) {

    for (logger in loggers) {
        logger.debug(tag) { logMessage() }
    }
}

internal fun error(tag: String = "PieViewLibrary", t: Throwable? = null, logMessage: () -> String) {

    for (logger in loggers) {
        logger.error(tag, t) { logMessage() }
    }
}
}
