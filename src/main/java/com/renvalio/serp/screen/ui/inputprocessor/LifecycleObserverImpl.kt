/*
 * Watches an activity's lifecycle and turns two events into work on the InputContext. On create it
 * dispatches a stop for two first-interaction timers. On destroy it marks the lifecycle state
 * destroyed and, only when the activity is finishing, dispatches a tracking-consent update.
 */
package com.renvalio.serp.screen.ui.inputprocessor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import events.DistinctAction
import events.DistinctActionsStopped
import events.TrackingConsentUpdated

import input.InputContext

import of0.p_2

class LifecycleObserverImpl(
    private val inputContext: InputContext,
) : LifecycleObserver {

    /**
     * With ON_ANY and an (owner, event) signature, every event reaches this one method, and the
     * when picks the cases it handles.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                inputContext.dispatcher().dispatch(
                    DistinctActionsStopped(
                        p_2.o(
                            DistinctAction.FIRST_RESTAURANT_CARD_TIMER,
                            DistinctAction.FIRST_CAROUSEL_CUISINE_FILTER_TIMER,
                        ),
                    ),
                )
            }
            Lifecycle.Event.ON_DESTROY -> {
                inputContext.lifecycleState().setDestroyed(true)
                // isFinishing is false when the activity is destroyed to be recreated, for example
                // on a configuration change, so the consent update is only sent on a real exit.
                if (inputContext.activity().isFinishing) {
                    inputContext.dispatcher().dispatch(TrackingConsentUpdated)
                }
            }
            else -> { /* ignore */ }
        }
    }
}
