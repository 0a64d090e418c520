package app.tracking

/**
 * The key-value data of a tracked event.
 */
class TrackerPayload(private val payload: Map<String, Any>) {
    fun getPayload(): Map<String, Any> = payload
}
