/*
 * Enabled, disabled or loading; only loading carries an optional accessibility description.
 */
package pie.components

sealed interface ComponentState {
    data object Enabled : ComponentState
    data object Disabled : ComponentState
    data class Loading(val contentDescription: String? = null) : ComponentState
}
