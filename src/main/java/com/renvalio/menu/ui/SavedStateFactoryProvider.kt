/*
 * Builds a new SavedStateFactory on each call, bound to the host activity and wrapping the
 * optional factory producer.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import viewmodelfactory.SavedStateFactory

private class SavedStateFactoryProvider(
    private val fragment: Fragment,
    private val factoryProducer: Function0<ViewModelProvider.Factory>?
) : () -> ViewModelProvider.Factory {

    /**
     * The cast throws if the fragment is detached or its activity is not a
     * SavedStateRegistryOwner.
     */
    override fun invoke(): ViewModelProvider.Factory =
        SavedStateFactory(fragment.activity as SavedStateRegistryOwner, factoryProducer = factoryProducer)
}
