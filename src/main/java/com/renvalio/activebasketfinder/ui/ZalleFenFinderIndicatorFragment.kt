/*
 * Shows a basket indicator whose item count and visibility are driven by the view model's state,
 * and opens a finder sheet as a child fragment. Dagger injects the view model factory and the
 * presenter, and the host is read from the arguments. Clicks and each resume send events to the
 * view model, whose state the presenter renders back through the BasketView callbacks below.
 */
package com.renvalio.activebasketfinder.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import app.zallefen.BravaNiaResult
import app.zallefen.BasketScreenSource as Host
import app.core.AppComponent
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import databinding.FragmentActiveBasketFinderIndicatorBinding
import di.ZalleFenFinderComponent
import di.DaggerZalleFenFinderComponent
import basketevent.ViewBasketEvent
import basketevent.OpenBasketEvent as OpenActiveBasketFinderFragmentEvent
import viewmodel.ViewModelFactory
import javax.inject.Inject
import app.basket2.BasketResultPresenter
import app.basket2.BasketView
import res.R
import pieview.SnackbarStyling.showNeutral
import views.hide
import views.show
import zallefen.viewmodel.ZalleFenFinderViewModel

class ZalleFenFinderIndicatorFragment :
    Fragment(),
    BasketView,
    Provider<ZalleFenFinderComponent> {
    /**
     * The builder calls requireActivity and requireContext, so this can only be built while the
     * fragment is attached.
     */
    private val component: ZalleFenFinderComponent
        by managedComponent {
            DaggerZalleFenFinderComponent
                .builder()
                .fragment(this)
                .activity(requireActivity())
                .appComponent(getProvided(requireContext().applicationContext) as AppComponent)
                .build()
        }

    private val viewModel: ZalleFenFinderViewModel by viewModels { viewModelFactory }

    private var _binding: FragmentActiveBasketFinderIndicatorBinding? = null
    /**
     * This throws outside the window between onCreateView and onDestroyView, so callbacks arriving
     * after the view is gone must not reach it.
     */
    private val binding: FragmentActiveBasketFinderIndicatorBinding
        get() = _binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewBinder: BasketResultPresenter

    private lateinit var host: Host

    override fun get(): ZalleFenFinderComponent = component

    /**
     * Injection runs before super.onAttach and before any access to viewModel, whose lazy factory
     * lambda reads viewModelFactory.
     */
    override fun onAttach(context: Context) {
        get().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActiveBasketFinderIndicatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This is sent on every resume, not only the first, so returning to the screen refreshes
        // the basket state.
        viewModel.sendEvent(ViewBasketEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.basket.setOnClickListener {
            viewModel.sendEvent(OpenActiveBasketFinderFragmentEvent)
        }
        // Requires creation through newInstance. With no arguments requireArguments throws, and a
        // missing key makes the cast of null to Host fail.
        host = requireArguments().getSerializable("EXTRA_ACTIVE_BASKET_HOST") as Host
        viewModel.showZalleFenFinder(host)
        observeState()
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            viewBinder.render(this, state)
        }
    }

    private fun isBravaNiaShown() = childFragmentManager.findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName) != null

    /**
     * Sets the count and a plural content description, for example count 3 picks the plural form
     * with 3 substituted. It then shows the holder and animates the basket on the next pre-draw.
     */
    override fun showErrorMessage(count: Int) {
        binding.basket.setCount(count)
        binding.basket.contentDescription =
            resources.getQuantityString(R.plurals.active_basket_finder_content_description, count, count)
        // The listener runs once before the next draw and removes itself. requestLayout forces
        // that pass, so showing and the animation happen after layout is measured.
        OneShotPreDrawListener.add(binding.bravaNiaHolder) {
            binding.bravaNiaHolder.show()
            binding.basket.animateIn()
        }
        binding.bravaNiaHolder.requestLayout()
    }

    override fun hideLoading() {
        OneShotPreDrawListener.add(binding.bravaNiaHolder) {
            binding.bravaNiaHolder.hide()
        }
        binding.bravaNiaHolder.requestLayout()
    }

    override fun navigateBack() {
        view?.apply {
            val toast =
                Snackbar.make(
                    this,
                    R.string.active_basket_finder_toast_basket_cleared,
                    Snackbar.LENGTH_LONG
                )
            showNeutral(toast)
        }
    }

    override fun showOrderDetails(bravaNiaResult: BravaNiaResult) {
        // The tag check keeps repeated state renders from stacking several finder sheets.
        if (isBravaNiaShown())
            return

        val fragment = ZalleFenFinderFragment.newInstance(bravaNiaResult)
        childFragmentManager.commit {
            // The fragment is added with a tag but no container view, so it takes no place in this
            // fragment's layout.
            add(fragment, ZalleFenFinderFragment::class.java.simpleName)
        }
    }

    companion object {
        fun newInstance(host: Host): ZalleFenFinderIndicatorFragment {
            val fragment = ZalleFenFinderIndicatorFragment()
            fragment.arguments = Bundle().apply {
                // The host is stored as a Serializable, so Host must remain serializable for the
                // bundle to carry it.
                putSerializable("EXTRA_ACTIVE_BASKET_HOST", host)
            }
            return fragment
        }
    }
}
