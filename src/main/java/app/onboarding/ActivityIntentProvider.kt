/*
 * Exposes the intent held by an activity through one object-level accessor.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent

object ActivityIntentProvider {
    fun getActivityIntent(activity: Activity): Intent = activity.intent
}
