package logging

import app.crashreport.logLazy as crashReportLogLazy

/**
 * The crash report's lazy info log, under the name some callers import it by; the receiver
 * supplies the tag.
 */
fun (() -> String).logLazy(block: () -> String) = crashReportLogLazy(block)
