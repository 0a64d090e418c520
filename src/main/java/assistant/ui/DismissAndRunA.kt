package assistant.ui

import androidx.compose.runtime.MutableState

/**
 * Provides an action which will run the [action] before hiding via the [visible] state.
 */
private class DismissAndRunA(
    private val action: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Action runs first; if it throws, setVisible(false) is never reached.
        action()
        visible.setVisible(false)
    }
}
