/*
 * Destination "lanralia" sends its path as the query_extra_path parameter. CLEAR_TOP with
 * SINGLE_TOP brings an existing target activity to the front and clears the activities above it.
 */
package app.garrivik

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

class LanraliaLink(private val path: String = "") : Destination("lanralia") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("query_extra_path", path)
    }
}
