package kirk.events

/**
 * One HTTP call as KirkLogger logs it under the Networking module: the interceptor that timed the
 * call fills in what it learnt of the response; [properties] go in last as the event's attributes.
 */
class HttpCallEvent(
    method: String?,
    responseCode: Int,
    path: String?,
    responseTime: Long,
) : LogEvent() {
    private val httpMethod = method
    private val statusCode = responseCode
    private val url = path
    private val time = responseTime

    var faultId: String? = null
    var traceId: String? = null

    /** The reason phrase, or for a status of 400 and above the start of the body. */
    var message: String? = null
    var requestBody: String? = null
    var networkType: String? = null
    var screenName: String? = null

    val properties: HashMap<String, Any?>
        get() = fields

    fun method(): String? = httpMethod

    fun statusCode(): Int = statusCode

    fun responseTime(): Long = time

    fun url(): String? = url

    fun response(): String? = message

    fun request(): String? = requestBody

    fun networkType(): String? = networkType

    /** None: a call that failed in transport is logged as a handled exception instead. */
    fun networkException(): String? = null

    fun screenName(): String? = screenName

    fun traceId(): String? = traceId

    fun faultId(): String? = faultId
}
