/*
 * Sets the contract for a credentials component. connect and disconnect bracket its use.
 * storeCredentials, startSignIn, requestSignIn and onActivityResult drive the work, and results go
 * to the CredentialsCallbacks given to setCallbacks. Errors in onActivityResult and requestSignIn
 * go to a handler from the caller that receives a ToastFactory and a Context.
 */
package app.smartlock

import android.content.Context
import android.content.Intent
import app.util.ToastFactory
import app.smartlock.SmartLockEvent

interface CredentialsController {
    fun connect()
    fun disconnect()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, handleError: (ToastFactory, Context) -> Unit)
    /**
     * password may be null here, unlike in requestSignIn.
     */
    fun storeCredentials(email: String, password: String?)
    fun setCallbacks(callbacks: CredentialsCallbacks)
    fun resetState()
    fun startSignIn()
    fun requestSignIn(emailAddress: String, password: String, handleError: (ToastFactory, Context) -> Unit)
    fun isConnected(): Boolean

    interface CredentialsCallbacks {
        fun onEvent(event: SmartLockEvent)
        fun onNoCredentials()
        /**
         * fromAutofill tells the listener whether the selected credential came through autofill.
         */
        fun onCredentialSelected(id: String, password: String, fromAutofill: Boolean)
        fun onAutofillStatusChanged(enabled: Boolean)
        fun onSmartLockStateChanged(enabled: Boolean, available: Boolean)

        /**
         * Callbacks that ignore every notification, for when no real listener is present.
         */
        object NoOpCredentialsCallbacks : CredentialsCallbacks {
            override fun onEvent(event: SmartLockEvent) {}
            override fun onNoCredentials() {}
            override fun onCredentialSelected(id: String, password: String, fromAutofill: Boolean) {}
            override fun onAutofillStatusChanged(enabled: Boolean) {}
            override fun onSmartLockStateChanged(enabled: Boolean, available: Boolean) {}
        }
    }
}
