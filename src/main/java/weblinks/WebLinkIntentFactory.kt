package weblinks

import android.content.Intent
import android.net.Uri

/** Builds the intent that opens a web address in the device's browser. */
class WebLinkIntentFactory {

    /**
     * The browser selector makes a browser open the link, not this app, which handles its own
     * web hosts.
     */
    fun create(uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).apply {
            selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
        }
}
