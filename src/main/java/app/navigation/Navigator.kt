package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigator.transform.DestinationTransformerRegistry
import launcher.ActivityLauncher

/**
 * Starts the screen a [Destination] names, or a ready-made intent. Started from a context that is
 * no activity, the intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
class Navigator {

    private var registry: DestinationTransformerRegistry? = null

    fun withRegistry(registry: DestinationTransformerRegistry): Navigator = apply { this.registry = registry }

    fun navigate(from: Context, destination: Destination) {
        val transformed = registry?.transform(destination) ?: destination
        if (transformed !== destination) return navigate(from, transformed)
        when (destination) {
            is BackStackDestination -> {
                val intents = destination.toIntents(from)
                if (from !is Activity) {
                    intents.first().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                from.startActivities(intents)
            }

            // Only an activity can receive a result; from any other context the screen is just
            // opened.
            is ResultDestination -> if (from is Activity) {
                from.startActivityForResult(destination.intent(from), destination.requestCode)
            } else {
                navigate(from, destination.intent(from))
            }

            is ActivityLauncher -> destination.launch(from)

            is navigation.RedirectDestination -> navigate(from, destination.createIntent(from))

            else -> navigate(from, destination.toIntent(from))
        }
    }

    fun navigate(from: Context, intent: Intent) {
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }

    fun open(context: Context, destination: Destination) = navigate(context, destination)

    fun navigateTo(context: Context, destination: Destination) = navigate(context, destination)

    fun openForResult(context: Context, destination: Destination) = navigate(context, destination)
}
