package app.events3

/** The selector was closed from position without adding its free item. */
data class TrackItemSelectionEvent(val position: String) : OrderEvent()
