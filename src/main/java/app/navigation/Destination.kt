package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intents.ExclusionsIntentFlagger

/**
 * A screen to open, named by its route (authority). The Navigator turns it into a
 * "dispatcher://<authority>?<query>" view intent for this app's package; the activity whose
 * intent filter names that authority receives it. Subclasses add query parameters and extras or
 * flags through the hooks below, which are all called in that order.
 */
open class Destination(authority: String) {

    /** The route: the authority of the intent's URI. */
    val route: String = authority

    open fun appendQueryParameters(uriBuilder: Uri.Builder) {}

    open fun appendParameters(uriBuilder: Uri.Builder) {}

    open fun configureIntent(context: Context, intent: Intent) {}

    open fun addExtras(context: Context, intent: Intent) {}

    open fun addToIntent(context: Context, intent: Intent) {}

    open fun applyTo(context: Context, intent: Intent) {}

    open fun decorate(context: Context, intent: Intent) {}

    fun toUri(): Uri = Uri.Builder()
        .scheme(SCHEME)
        .authority(route)
        .also {
            appendQueryParameters(it)
            appendParameters(it)
        }
        .build()

    fun toIntent(context: Context): Intent = Intent(Intent.ACTION_VIEW, toUri())
        .setPackage(context.packageName)
        .also {
            configureIntent(context, it)
            addExtras(context, it)
            addToIntent(context, it)
            applyTo(context, it)
            decorate(context, it)
        }

    companion object {
        const val SCHEME = "dispatcher"

        /** The alcohol self-exclusion screen of the settings tab. */
        val ALCOHOL_EXCLUSIONS: Destination get() = ExclusionsIntentFlagger()
    }
}
