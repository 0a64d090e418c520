/*
 * Finds the Activity behind a Context by walking ContextWrapper base contexts, and throws
 * IllegalStateException when the chain ends without reaching one.
 */
package app.navigation.bottom

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun findActivity(context: Context): Activity {
    return unwrapActivity(context)
}

private fun unwrapActivity(context: Context): Activity {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    throw IllegalStateException("Bottom navigation bar can only be used inside an activity")
}
