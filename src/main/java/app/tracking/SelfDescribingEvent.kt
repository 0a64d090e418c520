/*
 * Builds an event as a map holding a "schema" entry and a "data" entry, and toString renders that
 * map as JSON. Data is either another tracker payload's map or any object. Every constructor sets
 * the schema before the data, so an empty schema throws before any data is stored.
 */
package app.tracking

import org.json.JSONObject
import java.util.HashMap

open class SelfDescribingEvent {
    /**
     * getPayload returns this same map, so setter calls made later also change a map that was
     * already handed out.
     */
    private val payload: HashMap<String, Any> = HashMap()

    constructor(schema: String, data: TrackerPayload) {
        setSchema(schema)
        setData(data)
    }

    constructor(schema: String, data: Any) {
        setSchema(schema)
        setData(data)
    }

    constructor(schema: String) {
        setSchema(schema)
        // With no data given, the event still gets an empty data map, so the JSON always has a
        // data key.
        setData(HashMap<String, Any>())
    }

    fun getPayload(): Map<String, Any> = payload

    fun setData(trackerPayload: TrackerPayload?): SelfDescribingEvent {
        // A null argument keeps any earlier data rather than removing it.
        if (trackerPayload != null) {
            payload["data"] = trackerPayload.getPayload()
        }
        return this
    }

    fun setData(data: Any?): SelfDescribingEvent {
        if (data != null) {
            payload["data"] = data
        }
        return this
    }

    fun setSchema(schema: String): SelfDescribingEvent {
        // An empty schema makes require throw IllegalArgumentException with this message.
        require(schema.isNotEmpty()) { "schema cannot be empty" }
        payload["schema"] = schema
        return this
    }

    override fun toString(): String = JSONObject(payload).toString()
}
