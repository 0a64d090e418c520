/*
 * Builds a new LifecycleObserverImpl for the given InputContext on each call.
 */
package com.renvalio.serp.screen.ui.inputprocessor

import androidx.lifecycle.LifecycleObserver

import input.InputContext

internal val LifecycleObserverFactory: (InputContext) -> LifecycleObserver = { inputContext ->
    LifecycleObserverImpl(inputContext)
}
