package app.webview

import android.net.Uri
import app.navigation.Destination

/**
 * A web page shown inside the app, such as a help or tracking link of an order.
 */
class UrlDestination(private val url: String) : Destination("webview") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("url", url)
    }
}
