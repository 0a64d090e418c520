/*
 * A CredentialsController that does nothing. Every call is ignored, no callback is ever invoked,
 * and the controller never reports a connection, so code written against the interface runs with
 * no credential handling.
 */
package app.smartlock

import android.content.Context
import android.content.Intent
import app.util.ToastFactory

class NoOpCredentialsController : CredentialsController {
    override fun connect() { }

    override fun disconnect() { }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        handleError: (ToastFactory, Context) -> Unit
    ) { }

    override fun storeCredentials(email: String, password: String?) { }

    /**
     * The callbacks are discarded, so no event ever reaches them.
     */
    override fun setCallbacks(callbacks: CredentialsController.CredentialsCallbacks) { }

    override fun resetState() { }

    override fun startSignIn() { }

    override fun requestSignIn(
        emailAddress: String,
        password: String,
        handleError: (ToastFactory, Context) -> Unit
    ) { }

    /**
     * Always false, even after connect, since connect does nothing.
     */
    override fun isConnected(): Boolean = false
}
