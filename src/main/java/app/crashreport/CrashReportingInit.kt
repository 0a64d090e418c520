package app.crashreport

import ng.e_2

/**
 * JvmStatic lets Java callers use CrashReportingInit.enableCrashReporting() without the INSTANCE
 * field.
 */
object CrashReportingInit {

    /**
     * Enables crash reporting.
     */
    @JvmStatic
    fun enableCrashReporting() {
        enableCrashlytics()
    }

    private fun enableCrashlytics() {
        e_2.c().g(true)
    }
}
