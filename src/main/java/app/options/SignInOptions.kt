package app.options

import android.content.Context
import app.util.ToastFactory
import authorization.R

/**
 * The error handling a Smart Lock sign-in uses by default: a short toast that the credentials
 * could not be saved.
 */
fun defaultSignInOptions(): (ToastFactory, Context) -> Unit = { toastFactory, context ->
    toastFactory.makeShortToast(context, R.string.account_smart_lock_save_failed)
}
