package logging

/**
 * The crash logger, under the name some callers import it by.
 */
typealias CrashLogger = app.crashreport.CrashLogger
