/*
 * Creates a JetQuantityStepperState in composition and keeps it across recompositions until
 * counter, minValue or isRemoveAvailable changes.
 */
package app.menu.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberJetQuantityStepperState(
    counter: Int,
    minValue: Int,
    isRemoveAvailable: Boolean,
): JetQuantityStepperState {
    return remember(counter, minValue, isRemoveAvailable) {
        JetQuantityStepperState(counter, minValue, isRemoveAvailable)
    }
}
