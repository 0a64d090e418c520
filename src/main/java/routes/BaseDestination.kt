package routes

import android.content.Context
import android.content.Intent
import app.navigation.Destination

/**
 * A destination that fills its intent in one hook, [prepareIntent], and can hand the finished
 * intent to a result launcher through [createIntent].
 */
abstract class BaseDestination(route: String) : Destination(route) {

    open fun prepareIntent(context: Context, intent: Intent) {}

    override fun configureIntent(context: Context, intent: Intent) = prepareIntent(context, intent)

    fun createIntent(context: Context): Intent = toIntent(context)
}
