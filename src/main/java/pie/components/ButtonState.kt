/*
 * Models a button as enabled or loading, with an optional loading description.
 */
package pie.components

sealed interface ButtonState {
    data object Enabled : ButtonState

    data class Loading(val contentDescription: String? = null) : ButtonState
}
