package dialogs

import android.net.Uri
import app.navigation.Destination

/**
 * A dialog showing one message from the search results.
 */
class MessageDialogModel(
    private val message: String,
) : Destination("message_dialog") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("message", message)
    }
}
