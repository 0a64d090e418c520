package com.renvalio.utilities.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding

/**
 * The binding of this fragment's view, made by bind on first read and dropped when the view is
 * destroyed, so the next view gets a fresh one. Reading it while the fragment has no view throws.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): Lazy<T> = FragmentViewBindingLazy(this, bind)

private class FragmentViewBindingLazy<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T,
) : Lazy<T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                    owner?.lifecycle?.addObserver(LifecycleEventObserver { _, viewEvent ->
                        if (viewEvent == Lifecycle.Event.ON_DESTROY) binding = null
                    })
                }
            }
        })
    }

    override val value: T
        get() = binding ?: bind(fragment.requireView()).also { binding = it }

    override fun isInitialized(): Boolean = binding != null
}
