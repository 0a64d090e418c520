/*
 * Enables crash reporting through CrashReportingInit's static entry point during startup.
 */
package app.bootstrap

import app.crashreport.CrashReportingInit
import startup.Initializer

class CrashReporterStartupInitializer : Initializer {
    override fun initialize() {
        CrashReportingInit.enableCrashReporting()
    }
}
