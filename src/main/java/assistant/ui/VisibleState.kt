package assistant.ui

import androidx.compose.runtime.MutableState

/**
 * Shows or hides whatever this visibility state controls.
 */
internal fun MutableState<Boolean>.setVisible(visible: Boolean) {
    value = visible
}
