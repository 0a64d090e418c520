package viewutils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the dialler with a number filled in; the customer places the call.
 */
object PhoneCaller {

    fun call(context: Context, phoneNumber: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}
