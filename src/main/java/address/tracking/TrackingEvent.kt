package address.tracking

/** What the user did on the address screen. */
sealed class TrackingEvent {
    object Cancel : TrackingEvent()
    object Save : TrackingEvent()
    object Delete : TrackingEvent()
}
