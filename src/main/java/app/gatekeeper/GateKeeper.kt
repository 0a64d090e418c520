/*
 * Immutable named on/off gate value, keyed by name in the store.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
