/*
 * Turns any activity result into a confirm-or-dismiss callback on a settable listener that starts
 * as a no-op. The request code and intent are not read, so RESULT_OK calls onConfirmed and every
 * other code, such as RESULT_CANCELED, calls onDismissed.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent

class ConfirmationResultHandler {

    private var listener: ResultListener = ResultListener.getNoOp()

    fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> listener.onConfirmed()
            else -> listener.onDismissed()
        }
    }

    interface ResultListener {
        fun onConfirmed()

        fun onDismissed()

        companion object {
            private val NO_OP = object : ResultListener {
                override fun onConfirmed() {}
                override fun onDismissed() {}
            }

            fun getNoOp(): ResultListener = NO_OP
        }
    }

    companion object
}
