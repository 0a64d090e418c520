/*
 * Declares a tracker that takes a user and session identity, tracks payloads and contexts, and
 * reports a payload and a timestamp.
 */
package app.tracking

interface EventTracker2 {
    fun getPayload(): Map<String, Any>?
    fun getTimestamp(): Long
    fun setIdentity(userId: String?, sessionId: String?)
    fun track(payload: Map<*, *>?, deviceCreatedTimestamp: Boolean, application: String?, namespace: String?)
    fun trackContexts(payload: Map<String, Any>?)
}
