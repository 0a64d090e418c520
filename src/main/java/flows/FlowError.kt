package flows

/**
 * A failed consumer-help flow request: the HTTP status (negative when no response came) and the
 * reason.
 */
data class FlowError(
    val errorCode: Int,
    val reason: String,
)
