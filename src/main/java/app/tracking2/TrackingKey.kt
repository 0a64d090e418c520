/*
 * General tracking parameter keys; each object's name field is the string given here.
 */
package app.tracking2

sealed class TrackingKey(key: String) : NamedKey(key) {
    object ListTypeKey : TrackingKey("listType")
    object ActionTypeKey : TrackingKey("actionType")
    /**
     * Its string equals that of GlobalEventKey.GlobalComponentIdKey, yet the two objects are
     * distinct and compare unequal.
     */
    object ComponentIdKey : TrackingKey("componentId")
    object ComponentTrackingIdKey : TrackingKey("componentTrackingId")
    object ContentPositionKey : TrackingKey("content_position")
    object ContentIdKey : TrackingKey("content_id")
    object ContentKey : TrackingKey("content")
    object LocationKey :TrackingKey("location")
}
