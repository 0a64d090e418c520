package logging2

import logging.Logger

/**
 * A Logger implementation that does nothing.
 */
class NoOpLogger : Logger {
    /**
     * All messages are discarded at every level.
     */
    override fun debug(tag: String, msg: String) {
    }

    override fun info(tag: String, msg: String) {
    }

    override fun error(tag: String, msg: String) {
    }
}
