/*
 * Error response body read by Gson: fault and trace ids plus an optional list of entries, whose
 * first code HttpError adds to its label.
 */
package network.error

public data class NetworkResponseError(
    @field:com.google.gson.annotations.SerializedName("FaultId")
    val faultId: String,

    @field:com.google.gson.annotations.SerializedName("TraceId")
    val traceId: String,

    @field:com.google.gson.annotations.SerializedName("Errors")
    val errors: List<NetworkErrorInfo>? = null
)
