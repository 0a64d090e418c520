package deeplinkdispatch

import android.net.Uri
import app.config.AppConfiguration

/**
 * Tells whether a link points at this country's own website, whose host the configuration's
 * website address names (a "www." in front is ignored).
 */
class DeepLinkHostValidator(private val hostProvider: AppConfiguration) {

    fun isOwnHost(uri: Uri): Boolean {
        val host = uri.host?.removePrefix("www.") ?: return false
        val ownHost = Uri.parse(hostProvider.websiteUrl).host?.removePrefix("www.") ?: return false
        return host.equals(ownHost, ignoreCase = true)
    }
}
