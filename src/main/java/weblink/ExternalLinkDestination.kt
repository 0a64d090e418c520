package weblink

import android.content.Context
import android.content.Intent
import android.net.Uri
import navigation.RedirectDestination

/**
 * A web page outside the app, opened by the browser at [url]. [title] and [type] name the page
 * for whoever opens it.
 */
class ExternalLinkDestination(
    val title: String,
    val url: String,
    val type: String,
) : RedirectDestination() {

    override fun createIntent(context: Context): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
