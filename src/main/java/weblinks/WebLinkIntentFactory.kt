package weblinks

import android.content.Intent
import android.net.Uri

/** Builds the intent that opens a web address in the device's browser. */
class WebLinkIntentFactory {

    fun create(uri: Uri): Intent =
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            .setData(uri)
}
