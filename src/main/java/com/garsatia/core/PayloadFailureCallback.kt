package com.garsatia.core

import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError

/**
 * Payload callback.
 * On failure, an internal error is sent to Garsatia.
 *
 * @see Payload
 * @see GarsatiaRequestCallback
 */
class PayloadFailureCallback(private val sdk: GarsatiaSDK, private val garsatiaRequestCallback: GarsatiaRequestCallback?) : GarsatiaFailureCallback<Payload>() {
    /**
     * Only failures are handled here. A payload failure is reported and then passed to the
     * caller's callback.
     */
    override fun failure(error: GarsatiaError) = sdk.handleError(error, garsatiaRequestCallback)
}
