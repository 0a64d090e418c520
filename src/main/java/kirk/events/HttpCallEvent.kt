package kirk.events

/**
 * One HTTP call as KirkLogger logs it under the Networking module.
 */
interface HttpCallEvent {
    fun method(): String?

    fun statusCode(): Int

    fun responseTime(): Long

    fun url(): String?

    fun response(): String?

    fun request(): String?

    fun networkType(): String?

    fun networkException(): String?

    fun screenName(): String?

    fun traceId(): String?

    fun faultId(): String?

    fun attributes(): Map<String, Any?>
}
