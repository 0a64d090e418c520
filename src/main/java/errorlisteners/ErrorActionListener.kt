package errorlisteners

import android.app.Activity
import erroractions.ErrorAction

/**
 * Answers an error's button on a screen that can't go on: OK closes [activity].
 */
class ErrorActionListener(private val activity: Activity?) {

    fun onAction(action: ErrorAction) {
        when (action) {
            ErrorAction.OK -> activity?.finish()
        }
    }
}
