/*
 * Installs a process-wide default uncaught exception handler that, for throwables ReportUtils
 * judges reportable, runs ExceptionAnalyzer and saves a crash report, then hands the throwable on
 * to whichever handler was installed before it. install() first uploads saved reports when
 * SdkConfig enables auto upload, and it does so on every call, even once the handler is in place.
 * An upload loads the saved report files, keeps the valid ones, sorts them and sends at most five.
 * It deletes the sent reports only when the response holds "success" true.
 */
package app.crash

import diagnostics.ExceptionAnalyzer
import diagnostics.ReportData
import diagnostics.ReportUtils
import java.lang.Thread.UncaughtExceptionHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.SdkConfig
import util.Utility

/**
 * Records reportable uncaught exceptions and then passes them on to the
 * previously installed handler.
 */
class CrashReporter private constructor(
    private val previousHandler: UncaughtExceptionHandler?
) : UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Record reportable crashes before passing them on.
        if (ReportUtils.isReportable(e)) {
            ExceptionAnalyzer.analyze(e)

            // The report is saved before delegating, so it is written before any later handler
            // runs.
            ReportData.Builder.build(e, ReportData.Type.CrashReport).save()
        }

        // Delegate handling to the previous handler.
        previousHandler?.uncaughtException(t, e)
    }

    companion object Installer {
        private val TAG = CrashReporter::class.java.canonicalName
        private var installedReporter: CrashReporter? = null

        @Synchronized
        fun install() {
            if (SdkConfig.isAutoUploadEnabled()) {
                uploadReports()
            }
            // The upload above has already run by this point, even on repeated calls.
            if (installedReporter != null) {
                // Only one CrashReporter allowed.
                return
            }
            // The existing handler is kept for chaining. A second CrashReporter would wrap the
            // first one and record each crash twice.
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            installedReporter = CrashReporter(previousHandler)
            Thread.setDefaultUncaughtExceptionHandler(installedReporter)
        }

        private fun uploadReports() {
            if (Utility.isUploadRestricted()) {
                return
            }
            val crashFiles = ReportUtils.listCrashReportFiles()
            val crashes = crashFiles
                .map { ReportData.Builder.load(it) }
                .filter { it.isValid() }
                .sortedWith { lhs, rhs ->
                    lhs.compareTo(rhs)
                }
            // Eight valid reports give a limit of 5, so the first five after sorting are sent.
            // Three reports give 3.
            val crashLimit = crashes.size.coerceAtMost(5)

            val jsonArray = JSONArray()
            // With no valid reports the range 0..-1 is empty, so an empty array is still sent.
            for (i in 0..crashLimit-1) {
                jsonArray.put(crashes[i])
            }

            ReportUtils.sendReports("crash_reports", jsonArray) { response ->
                try {
                    var success = false
                    if (response.error == null) {
                        val jsonObject: JSONObject? = response.jsonObject
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean. The catch below then leaves every file in place.
                        if (jsonObject?.getBoolean("success") == true) {
                            success = true
                        }
                    }
                    if( success ) {
                        // This deletes exactly the entries that were put into the array.
                        for (i in 0..crashLimit-1) {
                            crashes[i].delete()
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
