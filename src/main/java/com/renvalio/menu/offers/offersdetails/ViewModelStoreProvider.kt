/*
 * Returns the host activity's ViewModelStore, giving view models activity scope. requireActivity
 * throws when the fragment is detached.
 */
package com.renvalio.menu.offers.offersdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
