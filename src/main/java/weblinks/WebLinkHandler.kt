package weblinks

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.net.Uri

/**
 * Opens a web link that the app has no screen for in the browser. Links of any other scheme are
 * left to the caller.
 */
class WebLinkHandler(
    private val application: Application,
    private val intentFactory: WebLinkIntentFactory
) {

    /** Returns true when [uri] is a web link and a browser was started for it. */
    fun handle(activity: Activity, uri: Uri): Boolean {
        if (uri.scheme?.lowercase() !in WEB_SCHEMES) return false
        val intent = intentFactory.create(uri)
        if (intent.resolveActivity(application.packageManager) == null) return false
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    private companion object {
        val WEB_SCHEMES = setOf("http", "https")
    }
}
