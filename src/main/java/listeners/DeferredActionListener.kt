package listeners

import app.display.HelpAction

/**
 * Receives a deferred help action, or the error code and reason of a failed fetch.
 */
interface DeferredActionListener {
    fun onSuccess(action: HelpAction)

    fun onError(errorCode: Int, reason: String)
}
