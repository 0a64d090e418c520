package app.dialogs

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Lambda to set the content description of a semantics node.
 */
private class ContentDescriptionLambda(private val text: String) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets text as given on each call, replacing any description set earlier.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text
    }
}
