package events

/**
 * The time, in milliseconds since the epoch, that an event is stamped with.
 */
fun interface TimestampProvider {

    fun now(): Long
}
