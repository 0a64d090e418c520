package restarter

import android.content.Context
import android.content.Intent
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Restarts the app process, so everything built for the old settings is built again.
 */
class AppRestarter {

    /**
     * Opens [restartTarget] in the new process, or the app's launch screen when there is none.
     */
    fun restart(context: Context, restartTarget: Intent?) {
        if (restartTarget == null) {
            ProcessPhoenix.triggerRebirth(context)
        } else {
            ProcessPhoenix.triggerRebirth(context, restartTarget)
        }
    }
}
