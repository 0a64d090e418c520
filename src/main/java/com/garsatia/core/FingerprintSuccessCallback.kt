package com.garsatia.core

import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.GarsatiaFingerprintRequest

/**
 * Fingerprint callback.
 * On callback success, request is made using recently created fingerprint.
 * On failure, an internal error is sent to Garsatia.
 *
 * @see GarsatiaRequestCallback
 */
class FingerprintSuccessCallback(private val payload: Payload, private val sdk: GarsatiaSDK, private val garsatiaRequestCallback: GarsatiaRequestCallback?) : GarsatiaFailureCallback<Fingerprint>() {
    override fun success(result: Fingerprint) {
        // The fingerprint is attached to the payload created earlier in trackFingerprint before
        // the request is built.
        payload.android = result

        // customerId is read when the fingerprint completes, so a login or logout in between
        // changes the ID sent.
        GarsatiaFingerprintRequest(sdk.application.applicationContext,
            sdk.apiKey,
            payload,
            sdk.customerId,
            "fingerprint").enqueue(garsatiaRequestCallback)
    }

    /**
     * Fingerprint failures are reported and then forwarded to the caller's callback.
     */
    override fun failure(error: GarsatiaError) = sdk.handleError(error, garsatiaRequestCallback)
}
