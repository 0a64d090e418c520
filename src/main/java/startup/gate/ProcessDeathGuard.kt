package startup.gate

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.crashreport.DebugLog
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import tracking.TrackedScreen as ExperimentLoadingScreen

/**
 * An extension function of AppCompatActivity that checks to see if the activity
 * is ready to start. If not it will reroute to the ProcessDeathActivity.
 *
 * @param superOnCreateNull - invoked before rerouting, after the readiness check.
 *
 * @return Boolean value. False if the activity is ready to start, true if it is rerouting.
 */
internal fun AppCompatActivity.rerouteIfNotReady(
    superOnCreateNull: () -> Unit
): Boolean {
    // Throws IllegalArgumentException, so loading screens can never call this check.
    require(this !is ExperimentLoadingScreen) {
        "An ExperimentLoadingScreen (e.g SplashActivity) should not be checking for readiness"
    }

    val startingActivityName = this.javaClass.simpleName

    // Reads the value once without waiting; a false value reroutes immediately.
    return if (!ReadinessSignal.readyState.value) {
        DebugLog.logInfo(
            "ProcessDeathLogger", "$startingActivityName: attempt to start when not ready. Rerouting to ProcessDeathActivity."
        )
        val rerouteIntent = Intent(this, ProcessDeathActivity::class.java)
        // Passes the original intent and simple class name along as extras.
        rerouteIntent.putExtra("EXTRA_REROUTE_ARGS", this.intent)
        rerouteIntent.putExtra("EXTRA_REROUTE_ACTIVITY_NAME", startingActivityName)

        // Runs only on the reroute path, before startActivity and finish.
        superOnCreateNull.invoke()

        startActivity(rerouteIntent)
        finish()
        true
    } else {
        DebugLog.logInfo("ProcessDeathLogger", "$startingActivityName ready to be initialised")
        false
    }
}
