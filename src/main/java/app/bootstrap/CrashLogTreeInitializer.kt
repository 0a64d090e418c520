/*
 * Routes PieViewLog output into the crash logger during startup. A single anonymous Logger2 is
 * passed to PieViewLog together with the build's debug flag. Its info messages become crash-log
 * breadcrumbs, its errors become logged exceptions, and its debug output is dropped.
 */
package app.bootstrap

import app.crashreport.CrashLogger
import buildconfig.AppBuildConfig
import pieview.Logger2
import pieview.PieViewLog
import startup.Initializer

internal class CrashLogTreeInitializer(
    private val jetBuildConfig: AppBuildConfig,
    private val crashLogger: CrashLogger
) : Initializer {
    override fun initialize() {
        val loggers = setOf(
            object : Logger2 {
                // The message lambda is never invoked here, so debug text is never built.
                override fun debug(tag: String, message: () -> String) {
                    // no-op
                }

                override fun info(tag: String, message: () -> String) {
                    crashLogger.logMessage(tag, message())
                }

                override fun error(tag: String, exception: Throwable?, message: () -> String) {
                    // The lambda's text becomes the new Throwable's message, and the original
                    // exception becomes its cause, which is null when none was passed.
                    crashLogger.logException(Throwable(message(), exception))
                }
            }
        )
        PieViewLog.initialise(jetBuildConfig.isDebug, loggers)
    }
}
