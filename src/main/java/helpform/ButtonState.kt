package helpform

import network.error.NetworkError

/**
 * The contact form's send button: sending, ready, or disabled after the error of a failed send.
 */
sealed class ButtonState {
    object Loading : ButtonState()

    object Enabled : ButtonState()

    data class DisabledState(val error: NetworkError) : ButtonState()
}
