/*
 * Defines the rendering's connection state, which defaults to Connected.
 */
package brasara

private const val RECONNECTING = "Reconnecting"
private const val RECONNECTED = "Reconnected"
private const val DISCONNECTED = "Disconnected"
private const val CONNECTED = "Connected"

data class BrasaRaState(
    val connectionState: ConnectionState = ConnectionState.Connected
    ) {
    /**
     * Each of the four states is a singleton carrying a fixed label in stateValue.
     */
    sealed class ConnectionState(val stateValue: String) {
        object Reconnecting: ConnectionState(RECONNECTING)
        object Reconnected: ConnectionState(RECONNECTED)
        object Disconnected: ConnectionState(DISCONNECTED)
        object Connected: ConnectionState(CONNECTED)
    }
}
