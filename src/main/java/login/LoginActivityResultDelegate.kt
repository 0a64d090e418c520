package login

import android.app.Activity
import android.content.Intent

/**
 * Passes the result of the login screen, started for [LOGIN_REQUEST_CODE], to the registered
 * listener.
 */
class LoginActivityResultDelegate {

    fun interface Listener {
        fun onLoggedIn()
    }

    private var listener: Listener? = null

    fun register(listener: Listener) {
        this.listener = listener
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            listener?.onLoggedIn()
        }
    }

    /** The same as [onActivityResult], by the name the consumer-help flow sheet calls. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)

    companion object {
        const val LOGIN_REQUEST_CODE = 101
    }
}
