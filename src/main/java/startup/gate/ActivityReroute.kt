package startup.gate

import androidx.appcompat.app.AppCompatActivity

/**
 * [rerouteIfNotReady] for [activity]: true when it is rerouted because the app isn't ready.
 */
internal fun rerouteIfNotReady(
    activity: AppCompatActivity,
    superOnCreateNull: () -> Unit
): Boolean = activity.rerouteIfNotReady(superOnCreateNull)
