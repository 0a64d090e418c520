/*
 * Function object that, when invoked, wraps the given MenuViewModelFactory producer in a
 * SavedStateFactory that uses the fragment's activity as the saved-state registry owner.
 */
package com.renvalio.menu.offers.offersdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.menu.viewmodel.MenuViewModelFactory
import vmfactory.SavedStateFactory

class MenuViewModelFactoryProvider(
    private val fragment: Fragment,
    private val factoryProducer: () -> MenuViewModelFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment has no activity yet or if its activity is not a
        // SavedStateRegistryOwner.
        val activity = fragment.activity as SavedStateRegistryOwner
        return SavedStateFactory(activity, factoryProducer = factoryProducer)
    }
}
