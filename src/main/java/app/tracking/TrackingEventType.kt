/*
 * Lists the kinds of TrackingEvent; Standard is the only kind.
 */
package app.tracking

enum class TrackingEventType {
    Standard,
}
