package app.intents

import app.navigation.BackStackDestination
import app.navigation.Destination
import app.navigation.ResultDestination
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import launcher.ActivityLauncher
import launcher.registerActivityLauncher

/**
 * Combines destinations for the Navigator: a back stack of several screens, or one screen opened
 * for a result.
 */
object IntentUtils {

    /** The first destination at the bottom of the stack, the last one shown. */
    fun createIntent(vararg destinations: Destination): Destination = backStackOf(*destinations)

    fun createIntent(destinations: List<Destination>): Destination = BackStackDestination(destinations)

    fun createIntent(destination: Destination, requestCode: Int): Destination =
        ResultDestination(destination, requestCode)

    fun createIntents(vararg destinations: Destination): Destination = backStackOf(*destinations)

    fun backStackOf(vararg destinations: Destination): Destination =
        BackStackDestination(destinations.toList())

    fun destinationStack(destinations: List<Destination>): Destination = BackStackDestination(destinations)

    /** A destination as one entry of a back stack; every Destination already is one. */
    fun wrapDestination(destination: Destination): Destination = destination

    fun toIntent(destination: Destination, requestCode: Int): Destination =
        ResultDestination(destination, requestCode)

    fun register(caller: ActivityResultCaller, onResult: (ActivityResult) -> Unit): ActivityLauncher =
        registerActivityLauncher(caller, onResult)
}
