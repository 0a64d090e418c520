package minwidth

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics

/**
 * Merges descendant semantics, then replaces them with only the given properties.
 */
fun Modifier.semantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier = this.then(
  Modifier.semantics(mergeDescendants = true) {}.clearAndSetSemantics(properties),
)

/**
 * Clears all semantics of the content this modifier is applied to.
 */
fun Modifier.clearAndSetSemantics(): Modifier =
  then(Modifier.clearAndSetSemantics {})
