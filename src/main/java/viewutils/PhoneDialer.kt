package viewutils

import android.content.Context

/** The landing page's name for PhoneCaller: opens the dialler with the number filled in. */
object PhoneDialer {

    fun dial(context: Context, phoneNumber: String) = PhoneCaller.call(context, phoneNumber)
}
