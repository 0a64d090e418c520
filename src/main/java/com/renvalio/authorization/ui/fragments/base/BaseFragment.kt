package com.renvalio.authorization.ui.fragments.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Base of the account screens hosted by AccountActivity. A screen that needs injection overrides
 * one of the hooks and calls it from onAttach, before super.onAttach.
 */
abstract class BaseFragment : Fragment() {
    protected open fun injectDependencies(context: Context) {}

    protected open fun attachAccountComponent(context: Context) {}
}
