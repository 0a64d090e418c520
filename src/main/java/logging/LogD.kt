package logging

import app.crashreport.DebugLog

/**
 * Debug log with a lazily built message; the receiver supplies the tag.
 */
fun (() -> String).logd(block: () -> String) {
    DebugLog.logDebug("${this()}: ${block()}")
}
