/*
 * Navigates to the alcohol exclusions destination when the event is OpenSettings; every other
 * event is ignored.
 */
package exclusions

import android.content.Context
import app.alcohol.exclusion.ExclusionNavigationEvent
import app.navigation.Destination
import app.navigation.Navigator

class ExclusionsNavigationHandler(
    private val navigator: Navigator,
) {
    fun handle(context: Context, navigationEvent: ExclusionNavigationEvent) {
        if (navigationEvent == ExclusionNavigationEvent.OpenSettings) {
            navigator.navigate(context, Destination.ALCOHOL_EXCLUSIONS)
        }
    }
}
