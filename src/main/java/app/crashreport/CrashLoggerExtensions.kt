package app.crashreport

/**
 * The receiver supplies the tag. ProductionCrashLogger is such a receiver and returns its own
 * class name.
 */
fun (() -> String).logLazy(block: () -> String) {
    DebugLog.logInfo(this(), block())
}

fun (() -> String).logLazyException(throwable: Throwable? = null, block: () -> String) {
    DebugLog.logWarning(this(), block())
    // The stack trace is logged only when a throwable is passed.
    throwable?.also { DebugLog.logStackTrace(this(), it) }
}
