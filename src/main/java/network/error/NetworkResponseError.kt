package network.error

/**
 * Errors may be absent; HttpError then leaves out the error code suffix.
 */
public data class NetworkResponseError(
    @field:gh.c_2("FaultId")
    val faultId: String,

    @field:gh.c_2("TraceId")
    val traceId: String,

    @field:gh.c_2("Errors")
    val errors: List<NetworkErrorInfo>? = null
)
