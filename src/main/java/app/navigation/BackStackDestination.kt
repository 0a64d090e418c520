package app.navigation

import android.content.Context
import android.content.Intent

/**
 * Opens [destinations] as one back stack: the first at the bottom, the last on top and shown.
 */
class BackStackDestination(val destinations: List<Destination>) :
    Destination(destinations.last().route) {

    fun toIntents(context: Context): Array<Intent> =
        destinations.map { it.toIntent(context) }.toTypedArray()
}
