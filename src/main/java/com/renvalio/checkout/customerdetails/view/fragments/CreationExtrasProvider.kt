/*
 * Supplies ViewModel creation extras: the given provider's result when one is passed, otherwise
 * the hosting activity's defaults, which needs an attached fragment.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
