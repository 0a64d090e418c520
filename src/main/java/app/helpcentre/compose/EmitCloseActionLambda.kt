/*
 * Adapts an event callback into a no-argument function that always sends HelpEvent.Close.
 */
package app.helpcentre.compose

import events.HelpEvent

class EmitCloseActionLambda(
    private val onEvent: (HelpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(HelpEvent.Close)
    }
}
