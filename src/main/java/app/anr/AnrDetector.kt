package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.fensatix.FensaTix
import instrument.AnrHelper
import instrument.AnrReport
import client.ClientModule
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Monitors for Application Not Responding (ANR) conditions on the main thread.
 * Periodically checks for ANR issues in the application's UID.
 */
@Suppress("MagicNumber", "detekt:MaxLineLength")
object AnrDetector {
    private val appUid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Name sent with the last report; a repeat of the same name from AnrHelper.getThreadName is
     * not reported again.
     */
    private var lastReportedThreadName: String = ""

    private val checkRunnable = Runnable {
        checkAnr()
    }

    /**
     * Starts the ANR detection process.
     *
     * Schedules a repeating task to check for ANRs every 500 milliseconds.
     */
    @Suppress("MagicNumber")
    @JvmStatic
    fun start() {
        if (FensaTix.isShielded(AnrDetector::class.java)) return
        try {
            // One background thread: the first check runs at once, then every 500 ms, and a slow
            // check delays the next one instead of overlapping it. Each call adds another
            // schedule; AnrReporter.enable calls this only once.
            scheduler.scheduleAtFixedRate(
                checkRunnable,
                0,
                500,
                TimeUnit.MILLISECONDS,
            )
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrDetector::class.java)
        }
    }

    private fun checkAnr() {
        if (FensaTix.isShielded(AnrDetector::class.java)) return
        try {
            val mActivityManager =
                ClientModule
                    .applicationContext()
                    .getSystemService(
                        Context.ACTIVITY_SERVICE,
                    ) as ActivityManager

            // Ordinary exceptions, such as a failed cast, are dropped without shielding, so the
            // next tick still runs; only Errors reach FensaTix.
            checkProcessErrors(mActivityManager)
        } catch (ignored: Exception) {
            // Failures while reading the process state are ignored
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun checkProcessErrors(am: ActivityManager?) {
        if (FensaTix.isShielded(AnrDetector::class.java)) return
        try {
            if (am == null) return

            // processesInErrorState may be null when nothing is in error. Only NOT_RESPONDING
            // entries for this app's own UID are considered.
            am.processesInErrorState?.forEach { err ->
                if (err.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && err.uid == appUid) {
                    val main = Looper.getMainLooper().thread
                    val threadName = AnrHelper.getThreadName(main)

                    // Both checks must pass: a new thread name and a main thread that AnrHelper
                    // sees as blocked.
                    if (threadName != lastReportedThreadName && AnrHelper.isBlocked(main)) {
                        lastReportedThreadName = threadName
                        AnrReport.Factory.create(err.shortMsg, threadName).send()
                    }
                }
            }
        } catch (t: Throwable) {
            FensaTix.shield(t, AnrDetector::class.java)
        }
    }
}
