package com.prinovo.localinfer.utils

import com.prinovo.sdk.errors.ErrorCode
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.ProtocolCallback
import org.json.JSONObject

/**
 * An [ProtocolCallback] implementation that forwards analysis errors
 * of the analyzer warmed up by [LocalSdcManager.warmup] to [status]
 *
 * @param status the callback to forward analysis errors to
 */

class OperationStatusListener internal constructor(private val status : LocalSdcManager.OperationStatus) : ProtocolCallback {
    /**
     * Updates are ignored; only errors are forwarded.
     */
    override fun onUpdate(p0: Au10Update?, p1: JSONObject?, p2: Int) {}

    /**
     * This can fire after warmup has already reported success to the same status, so status may be
     * called more than once.
     */
    override fun onError(errorCode: ErrorCode, e: Exception?) {
        status.completedSuccessfully(false, FeatureSessionError(errorCode))
    }
}
