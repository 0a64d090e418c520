/*
 * Finishes the Activity found by unwrapping the given Context.
 */
package app.navigation.bottom

import android.content.Context

class ActivityFinisher {
    fun finishHostActivity(context: Context) {
        findActivity(context).finish()
    }
}
