package pieview

import pieview.LogDispatcher.debug

object PieViewLog {

    private var enabled: Boolean = false

    /**
     * Supplied loggers are added whatever enabled is; each call appends them again.
     */
    fun initialise(enabled: Boolean, logger: Set<Logger2>) {
        this.enabled = enabled
        if (enabled) {
            loggers.add(DiscardingLogger())
        }
        loggers.addAll(logger)

        debug { "PieView library initialised" }
    }
}
