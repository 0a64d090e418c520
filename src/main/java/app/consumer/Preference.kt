/*
 * Pairs a key with three on/off channel flags; the empty companion object lets extension functions
 * be declared on Preference.Companion.
 */
package app.consumer

data class Preference(
    val key: String,
    val push: Boolean,
    val email: Boolean,
    val sms: Boolean,
) {
    companion object
}
