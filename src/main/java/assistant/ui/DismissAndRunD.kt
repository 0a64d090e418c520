package assistant.ui

import androidx.compose.runtime.MutableState

/**
 * Provides an action which will run the [action] before hiding via the [visible] state.
 */
private class DismissAndRunD(
    private val action: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Order matters: action first, then hide; throwing skips the hide.
        action()
        visible.setVisible(false)
    }
}
