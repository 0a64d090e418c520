/*
 * Uploads ANR reports kept on disk and starts live detection. enable runs once per process: when
 * ClientModule has ANR reporting on, it sends stored reports first, and it starts AnrDetector in
 * either case. sendReports keeps the valid reports, sorts them with compareWith and uploads at
 * most the first five as a JSON array. Those reports are deleted only when the response has no
 * error and its success field is true. Once FensaTix has shielded this class, every method returns
 * at once.
 */
package app.anr

import app.fensatix.FensaTix
import reporting.ReportingGate
import org.json.JSONArray
import org.json.JSONException
import instrument.AnrHelper
import instrument.AnrReport
import client.ClientModule
import client.ShowDishesUseCase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handles reporting ANR (Application Not Responding) events to the server.
 */
@Suppress("UseDataClass")
object AnrReporter {
    private val started = AtomicBoolean(false)

    /**
     * Enables ANR reporting and starts the detection process.
     *
     * It starts the ANR detector which will periodically check for ANR conditions.
     */
    @Synchronized
    @JvmStatic
    fun enable() {
        if (FensaTix.isShielded(AnrReporter::class.java)) return
        try {
            // getAndSet sets the flag before any other step, so only the first call gets past this
            // line.
            if (started.getAndSet(true)) return

            if (ClientModule.isAnrEnabled()) {
                sendReports()
            }
            AnrDetector.start()
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (FensaTix.isShielded(AnrReporter::class.java)) return
        try {
            if (ReportingGate.isSuppressed()) return

            val files = AnrHelper.reportFiles()
            val reports =
                files.map {
                    AnrReport.Factory.fromFile(it)
                }.filter { it.isValid() }.sortedWith { a, b -> compareReports(a, b) }

            val array = JSONArray()

            // The array and the delete list both take the first five sorted reports, so exactly
            // the uploaded files are the ones removed.
            for (i in 0 until minOf(reports.size, 5)) array.put(reports[i])

            AnrHelper.upload(
                "anr_reports",
                array,
                callback = {
                    handleUploadResponse(reports.take(5), it)
                },
            )
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(
        c: AnrReport,
        c1: AnrReport,
    ): Int {
        if (FensaTix.isShielded(AnrReporter::class.java)) return 0
        return try {
            c.compareWith(c1)
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrReporter::class.java)
            // Returning zero makes a failed comparison count as equal, so the sort carries on.
            0
        }
    }

    private fun handleUploadResponse(
        reports: List<AnrReport>,
        it: ShowDishesUseCase,
    ) {
        if (FensaTix.isShielded(AnrReporter::class.java)) return
        try {
            if (it.error() == null) {
                val json = it.body()
                // A body without a boolean success field throws JSONException, which is dropped
                // and leaves the files for a later upload.
                if (json?.getBoolean("success") == true) {
                    reports.forEach { report ->
                        report.delete()
                    }
                }
            }
        } catch (_: JSONException) {
            // No-op
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrReporter::class.java)
        }
    }
}
