package app.dialogs

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Singleton lambda that sets no semantics.
 */
private object ClearSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets nothing, so a node given only this block gets no semantics properties.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
