package restart

import android.app.Activity
import android.content.Intent
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Restarts the app process, so everything built for the old settings is built again.
 */
class RestartDispatcher {

    /**
     * Opens the app's launch screen in the new process.
     */
    fun restart(activity: Activity) {
        ProcessPhoenix.triggerRebirth(activity)
    }

    /**
     * Opens [target] in the new process.
     */
    fun restart(activity: Activity, target: Intent) {
        ProcessPhoenix.triggerRebirth(activity, target)
    }
}
