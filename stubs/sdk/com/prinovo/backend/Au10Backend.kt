// Stand-in for the PrinoVo document-capture SDK (com.prinovo), an identity-document service that no
// registry serves: only what the app's ID verification (IdCaptureFragment, VerifyAgeViewModel) calls.
// Preparing with a token always succeeds, the camera "captures" a plain placeholder document at once,
// and the upload hands back a new request id, which the app then polls on its own backend.
package com.prinovo.backend

import android.os.Handler
import android.os.Looper
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import java.util.UUID

/** Uploads the last captured document for checking; the answer, a request id, comes on the main thread. */
object Au10Backend {
    @Volatile
    internal var captured: FeatureSessionResult? = null

    fun sendIDVerification(callback: BackendCallback) {
        val document = captured
        Handler(Looper.getMainLooper()).post {
            if (document == null) callback.onError(FeatureSessionError("No document captured")) else callback.onSuccess(UUID.randomUUID().toString())
        }
    }
}

interface BackendCallback {
    fun onError(error: FeatureSessionError?)

    fun onSuccess(requestId: String?)
}
