// Stand-in for the PrinoVo document-capture SDK (com.prinovo), an identity-document service that no
// registry serves: only what the app's ID verification (IdCaptureFragment, VerifyAgeViewModel) calls.
// Preparing with a token always succeeds, the camera "captures" a plain placeholder document at once,
// and the upload hands back a new request id, which the app then polls on its own backend.
package com.prinovo.sdk.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.prinovo.backend.Au10Backend
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * The SDK's capture screen. [generateFragment] gives the fragment whose arguments the app's capture
 * destination opens with; the session's result reaches [UICallback] on the main thread after that,
 * and is kept for [Au10Backend] to upload.
 */
class Au10UIManager private constructor(
    private val featureManager: FeatureManager,
    private val callback: UICallback,
) {
    class Builder(activity: FragmentActivity?, private val featureManager: FeatureManager, private val callback: UICallback) {
        fun build() = Au10UIManager(featureManager, callback)
    }

    fun generateFragment(): Fragment? {
        // The capture comes after the capture screen, which the caller opens next, has been shown.
        val main = Handler(Looper.getMainLooper())
        main.post {
            main.post {
                val result = featureManager.capture()
                Au10Backend.captured = result
                callback.onSessionResult(result)
            }
        }
        return Fragment().apply { arguments = Bundle() }
    }
}

interface UICallback {
    fun onSessionResult(sessionResult: FeatureSessionResult)

    fun onSessionError(sessionError: FeatureSessionError)

    fun onFail(result: FeatureSessionResult)
}
