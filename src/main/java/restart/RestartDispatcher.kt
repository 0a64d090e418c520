package restart

import android.app.Activity
import android.content.Intent
import com.renvalio.dalvetro.restart.RestartActivity

/**
 * Restarts the app process, so everything built for the old settings is built again: the
 * restart screen does the restart, with the target (if any) in its "EXTRA_TARGET" extra.
 */
class RestartDispatcher {

    /**
     * Opens the app's launch screen in the new process.
     */
    fun restart(activity: Activity) {
        activity.startActivity(Intent(activity, RestartActivity::class.java))
    }

    /**
     * Opens [target] in the new process.
     */
    fun restart(activity: Activity, target: Intent) {
        activity.startActivity(Intent(activity, RestartActivity::class.java).putExtra(EXTRA_TARGET, target))
    }

    private companion object {
        const val EXTRA_TARGET = "EXTRA_TARGET"
    }
}
