/*
 * Builds a new ViewModelFactory from the fragment's activity and the given provider each time it
 * is invoked. If it is invoked while the fragment has no activity, it throws a
 * NullPointerException carrying the given message.
 */
package com.renvalio.checkout.ui.customerdetails.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Objects
import qa0.ViewModelFactory

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val provider: () -> Any
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(
        Objects.requireNonNull(
            fragment.activity,
            "null cannot be cast to non-null type androidx.savedstate.SavedStateRegistryOwner"
        ),
        provider = provider
    )
}
