/*
 * Gets the icon button state for an activity by handing the intent that launched it to the given
 * StateProvider.
 */
package location.mapvalidation.di

import android.app.Activity
import location.mapvalidation.model.IconButtonState
import location.mapvalidation.model.StateProvider

object ResolveMapHelper {
    fun resolveFromIntent(activity: Activity, resolveMap: StateProvider): IconButtonState
        = resolveMap.fromIntent(activity.intent)
}
