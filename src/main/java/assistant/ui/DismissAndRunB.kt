package assistant.ui

import androidx.compose.runtime.MutableState

/**
 * Provides an action which will run the [action] before hiding via the [visible] state.
 */
private class DismissAndRunB(
    private val action: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Hiding happens only after action returns; a throw skips it.
        action()
        visible.setVisible(false)
    }
}
