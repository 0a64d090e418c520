package app.smartlock

import android.content.Context
import app.options.defaultSignInOptions
import app.util.ToastFactory

/**
 * The error handling a Smart Lock request is made with.
 */
object SmartLockCallbacks {
    fun withDefaults(): (ToastFactory, Context) -> Unit = defaultSignInOptions()
}
