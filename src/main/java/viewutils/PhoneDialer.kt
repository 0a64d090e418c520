package viewutils

import android.content.Context
import android.content.Intent
import android.net.Uri

object PhoneDialer {

    /**
     * Opens the dialer with the number filled in; nothing happens when no app can dial.
     */
    fun dial(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
