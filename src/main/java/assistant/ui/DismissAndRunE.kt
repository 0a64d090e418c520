package assistant.ui

import androidx.compose.runtime.MutableState

/**
 * Provides an action which will run the [action] before hiding via the [visible] state.
 */
private class DismissAndRunE(
    private val action: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Hide follows action only on normal return; exceptions bypass it.
        action()
        visible.setVisible(false)
    }
}
