package feedback.lorrovia

/**
 * A process-wide map. Tracking the same name again replaces its earlier value.
 */
object FeedbackEventCache {

    /**
     * Event values stored by event name
     */
    private val events = hashMapOf<String, Any>()

    /**
     * Stores [eventValue] under [eventName]
     */
    fun trackEvent(eventName: String, eventValue: Any) {
        events[eventName] = eventValue
    }
}
