// Stand-in for the PrinoVo document-capture SDK (com.prinovo), an identity-document service that no
// registry serves: only what the app's ID verification (IdCaptureFragment, VerifyAgeViewModel) calls.
// Preparing with a token always succeeds, the camera "captures" a plain placeholder document at once,
// and the upload hands back a new request id, which the app then polls on its own backend.
package com.prinovo.sdk.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.prinovo.sdk.commons.Au10Error

/** Prepares the SDK with the app's mobile SDK access token; the answer comes on the main thread. */
object Au10xCore {
    @JvmStatic
    fun prepare(context: Context?, token: String, callback: OnPrepareCallback) {
        Handler(Looper.getMainLooper()).post { callback.onPrepared(token) }
    }
}

interface OnPrepareCallback {
    fun onPrepared(result: String?)

    fun onPrepareError(error: Au10Error?)
}
