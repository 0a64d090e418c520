package events

/**
 * What became of an offer to save credentials to Smart Lock: saved, or dismissed by the user.
 */
sealed class SmartLockEvent {
    data class Saved(val email: String) : SmartLockEvent()
    object Dismissed : SmartLockEvent()
}
