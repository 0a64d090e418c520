/*
 * Keys for the action, category and label parameters of an event.
 */
package app.tracking2

sealed class EventKey(key: String) : NamedKey(key) {
    object EventActionKey : EventKey("eventAction")
    object EventCategoryKey : EventKey("eventCategory")
    object EventLabelKey : EventKey("eventLabel")
}
