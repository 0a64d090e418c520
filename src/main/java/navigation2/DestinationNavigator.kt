package navigation2

import android.content.Context
import app.navigation.Destination

/**
 * Destination-specific navigator.
 */
interface DestinationNavigator : (Context, Destination) -> Unit {

    /**
     * Check if the destination can be navigated to.
     */
    fun canNavigateTo(destination: Destination): Boolean

    /**
     * Navigate to the destination with a context.
     */
    fun navigateTo(context: Context, destination: Destination)
}
