package com.renvalio.addressbook.ui

import android.content.Context
import androidx.fragment.app.Fragment

/** A fragment of the address screens, injected from its activity's component by [injectDependencies]. */
abstract class BaseFragment : Fragment() {

    abstract fun injectDependencies(context: Context)
}
