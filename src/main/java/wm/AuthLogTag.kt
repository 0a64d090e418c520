package wm

/** The tag the account screens log under. */
fun authLogTag(): String = "Auth"
