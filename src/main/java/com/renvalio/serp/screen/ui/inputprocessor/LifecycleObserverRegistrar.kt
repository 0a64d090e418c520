package com.renvalio.serp.screen.ui.inputprocessor

import input.InputContext

import processing.InputProcessors

/**
 * Creates and registers a lifecycle observer with the activity's Lifecycle object
 */
internal object LifecycleObserverRegistrar : (InputContext) -> Unit {
    override fun invoke(inputContext: InputContext): Unit {
        addObserver(inputContext)

        return Unit
    }

    private fun addObserver(inputContext: InputContext) {
        // Each invoke adds another observer, so call it once per activity or every lifecycle event
        // is handled twice.
        inputContext.activity().lifecycle.addObserver(
            InputProcessors.process(createLifecycleObserver(), inputContext),
        )
    }
}
