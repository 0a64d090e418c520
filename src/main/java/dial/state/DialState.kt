/*
 * Models dial outcomes. Because clock defaults to creation time, states for the same number are
 * unequal.
 */
package dial.state

sealed class DialState {
    data class DialNotAvailable(val phoneNumber: String, val clock: Long = System.currentTimeMillis()) : DialState()
}
