/*
 * Adapts an event callback into a no-argument function that always sends HelpEvent.Help.
 */
package app.helpcentre.compose

import events.HelpEvent

class EmitHelpActionLambda(
    private val onEvent: (HelpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(HelpEvent.Help)
    }
}
