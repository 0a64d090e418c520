package assistant.ui

import androidx.compose.runtime.MutableState

/**
 * Provides an action which will run the [action] before hiding via the [visible] state.
 */
private class DismissAndRunC(
    private val action: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Action runs before hiding; an exception leaves setVisible(false) unreached.
        action()
        visible.setVisible(false)
    }
}
