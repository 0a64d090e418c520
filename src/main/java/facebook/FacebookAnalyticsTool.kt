package facebook

/**
 * Sends app events to Facebook's analytics: the event's name and its parameters.
 */
interface FacebookAnalyticsTool {

    fun logEvent(eventName: String, parameters: Map<String, Any>)
}
