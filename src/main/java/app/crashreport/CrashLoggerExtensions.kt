/*
 * Lets any tag-supplying function log through DebugLog; ProductionCrashLogger implements () ->
 * String and so calls these with itself as the tag source.
 */
package app.crashreport

fun (() -> String).logLazy(block: () -> String) {
    // Both the tag and message lambdas are invoked on every call, before DebugLog sees them.
    DebugLog.logInfo(this(), block())
}

fun (() -> String).logLazyException(throwable: Throwable? = null, block: () -> String) {
    DebugLog.logWarning(this(), block())
    // The stack trace is logged only when a throwable is given, after the warning line.
    throwable?.also { DebugLog.logStackTrace(this(), it) }
}

/**
 * Same as the extension form, with the tag supplier passed first.
 */
@JvmName("logLazyWithTag")
fun logLazy(provideInstanceTag: () -> String, lazyMessage: () -> String) {
    provideInstanceTag.logLazy(lazyMessage)
}

@JvmName("logLazyExceptionWithTag")
fun logLazyException(provideInstanceTag: () -> String, throwable: Throwable?, block: () -> String) {
    provideInstanceTag.logLazyException(throwable, block)
}

fun (() -> String).logLazyError(block: () -> String) {
    DebugLog.logError(this(), block())
}

fun logInfo(tag: String?, message: String) {
    DebugLog.logInfo(tag, message)
}
