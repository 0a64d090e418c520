/*
 * Builds the ViewModel factory as an ActiveBasketQuery that uses the fragment's activity as the
 * saved-state owner and passes on factoryProvider. The cast throws if there is no activity or the
 * activity is not a SavedStateRegistryOwner.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import viewmodels.ActiveBasketQuery

class SavedStateViewModelProvider(
    private val fragment: Fragment,
    private val factoryProvider: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ActiveBasketQuery(
        fragment.activity as SavedStateRegistryOwner,
        factoryProducer = factoryProvider
    )
}
