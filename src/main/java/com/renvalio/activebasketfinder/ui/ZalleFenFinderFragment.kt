/*
 * Shows a bottom sheet with a restaurant's name, logo, item count and subtotal, and lets the user
 * go to the menu or clear the basket. newInstance packs a BravaNiaResult into arguments, and
 * onViewCreated reads them back. Button taps and cancellation become events sent to a view model
 * shared with the parent fragment. That view model's state is observed, so a successful result can
 * start menu navigation. onAttach must inject from the parent before any view code runs.
 */
package com.renvalio.activebasketfinder.ui

import app.zallefen.BravaNiaResult
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import colors.R as ColorR
import result.Result2 as Result
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import com.squareup.picasso.Picasso
import app.core.getProvided
import databinding.ActiveBasketFinderBinding
import di.ZalleFenInjector
import basketevent.DismissBasketEvent
import basketevent.NavigateToMenuEvent
import basketevent.ClearBasketEvent
import app.format.PriceFormatter
import images.R as ImageR
import di.ZalleFenInjector as FragmentInjector
import javax.inject.Inject
import app.bravania.BravaNiaNavigator
import strings.R as StringR
import transformations.LogoTransformation
import zallefen.viewmodel.ZalleFenFinderViewModel

internal class ZalleFenFinderFragment : SmoothBottomSheetDialogFragment() {

    @Inject
    lateinit var injector: FragmentInjector

    @Inject
    lateinit var moneyFormatter: PriceFormatter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var menuNavigator: BravaNiaNavigator

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ActiveBasketFinderBinding? = null
    override val title: String = ""
    override val backgroundColor: Int? = ColorR.color.transparent

    /**
     * Scoping to the parent fragment shares events and state with it; this throws if the sheet has
     * no parent fragment.
     */
    private val viewModel: ZalleFenFinderViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Accessing this outside the view's lifetime throws a NullPointerException, because binding is
     * null there.
     */
    private val viewBinding get() = binding!!

    private fun handleBasketResult(result: Result<Unit, BravaNiaResult>) {
        when (result) {
            is Result.Failure -> {
                // Nothing to show on error
            }
            is Result.Success -> {
                // Comparing with true treats a null from consume() the same as false, so
                // navigation is skipped.
                if (result.data.navigateToMenuScreen.consume() == true) {
                    menuNavigator.navigateToResult(result.data)
                }
            }
        }
    }

    private fun observeBasketResult() {
        // Tying observation to viewLifecycleOwner stops updates at onDestroyView, so the handler
        // never runs after binding is cleared.
        viewModel.state.observe(viewLifecycleOwner, ::handleBasketResult)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needs a parent fragment that provides ZalleFenInjector; requireParentFragment throws
        // if the sheet is not hosted in one.
        requireParentFragment().getProvided<ZalleFenInjector>().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        binding = ActiveBasketFinderBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // dismiss() does not call onCancel, so DismissBasketEvent is sent only when the sheet is
        // cancelled, e.g. by back press or an outside tap, not by the buttons.
        viewModel.sendEvent(DismissBasketEvent)
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the name, summary and logo keep whatever the layout gives them.
        arguments?.let {
            viewBinding.restaurantName.text = ZalleFenFinderArgs.getRestaurantName(it)
            viewBinding.summary.text = buildSummary(it)
            val logoUrl = ZalleFenFinderArgs.getRestaurantLogoUrl(it)
            // A null or empty URL skips loading entirely; otherwise default_logo shows while
            // loading and again if loading fails.
            if (logoUrl?.isNotEmpty() == true) {
                picasso.load(logoUrl)
                    .transform(LogoTransformation(context))
                    .placeholder(ImageR.drawable.default_logo)
                    .error(ImageR.drawable.default_logo)
                    .into(viewBinding.logo)
            }
        }
        // Each button closes the sheet first and then sends its own event to the shared view
        // model.
        viewBinding.firstButton.setOnClickListener {
            dismiss()
            viewModel.sendEvent(NavigateToMenuEvent)
        }
        viewBinding.secondButton.setOnClickListener {
            dismiss()
            viewModel.sendEvent(ClearBasketEvent)
        }
        observeBasketResult()
    }

    /**
     * The item count is passed twice: once to pick the plural form, once as a format argument. For
     * 3 items, it picks the form for 3 and fills it with 3 and the formatted subtotal.
     */
    private fun buildSummary(bundle: Bundle): String {
        val numberOfItems = ZalleFenFinderArgs.getNumberOfItems(bundle)
        val basketSubtotal = ZalleFenFinderArgs.getBasketSubtotal(bundle)
        return resources.getQuantityString(
            StringR.plurals.active_basket_finder_summary,
            numberOfItems,
            numberOfItems,
            moneyFormatter.formatPriceWithoutSymbol(basketSubtotal)
        )
    }

    companion object {
        /**
         * Values go into the arguments bundle rather than fields, so they survive the fragment
         * being recreated.
         */
        fun newInstance(result: BravaNiaResult) = ZalleFenFinderFragment().apply {
            arguments = Bundle().apply {
                ZalleFenFinderArgs.setRestaurantLogoUrl(this, result.restaurant.logoUrl)
                ZalleFenFinderArgs.setRestaurantName(this, result.restaurant.name)
                ZalleFenFinderArgs.setNumberOfItems(this, result.numberOfItems)
                ZalleFenFinderArgs.setBasketSubtotal(this, result.basketSubtotal)
            }
        }
    }
}
