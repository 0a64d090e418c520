package signin

import android.content.Context
import app.util.ToastFactory
import com.renvalio.authorization.R

/**
 * Error handlers for Smart Lock sign-in requests, by where the request comes from.
 */
object SignInOrigin {

    /** Shows the default error as a long toast. */
    val default: (ToastFactory, Context) -> Unit = { toaster, context ->
        toaster.makeLongToast(context, R.string.auth_toast_default_error)
    }
}
