// Stand-in for the PrinoVo document-capture SDK (com.prinovo), an identity-document service that no
// registry serves: only what the app's ID verification (IdCaptureFragment, VerifyAgeViewModel) calls.
// Preparing with a token always succeeds, the camera "captures" a plain placeholder document at once,
// and the upload hands back a new request id, which the app then polls on its own backend.
package com.prinovo.sdk.abstractions

import com.prinovo.sdk.protocol.FeatureSessionResult

/** One capture feature of the SDK; [capture] is what its camera session gives. */
abstract class FeatureManager {
    abstract fun capture(): FeatureSessionResult

    open fun destroy() {}
}
