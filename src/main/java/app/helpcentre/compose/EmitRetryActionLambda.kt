/*
 * Adapts an event callback into a no-argument function that always sends HelpEvent.Retry.
 */
package app.helpcentre.compose

import events.HelpEvent

class EmitRetryActionLambda(
    private val onEvent: (HelpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(HelpEvent.Retry)
    }
}
