/*
 * Wraps a ButtonContent as a composable callable that renders its label through ButtonLabel with a
 * plain Modifier.
 */
package assistant.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import assistant.model.ButtonContent

private class ComposableContentSlot(
    private val content: ButtonContent
) {
    @Composable
    operator fun invoke() {
        ButtonLabel(content.label(), Modifier)
    }
}
