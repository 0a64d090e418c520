/*
 * Shows the redemption form. A ViewBinder wraps the inflated view and reports input, redeem and
 * cancel actions through RedemptionListener. Those actions go to a fragment-scoped
 * RedemptionViewModel built with the injected factory. Its results are forwarded as Redeemed
 * events to the GiftCardsViewModel in the activity's store, which the activity turns into
 * navigation. Injection happens in onAttach, and both view models are first read in onViewCreated,
 * after viewModelFactory is set.
 */
package com.renvalio.giftcards.ui.fragment.redemption

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.renvalio.app.giftcards.R
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import events.OneShotEvent
import giftcards.GiftCardsEvent
import giftcards.GiftCardsViewModel
import javax.inject.Inject
import model.CardDetails
import model.RedemptionAction
import model.RedemptionResult
import model.ViewState
import redemption.RedemptionViewModel
import redemption.TextViewStyler
import redemption.ViewBinder
import viewmodel.ViewModelFactory

class GiftCardsRedemptionFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The { this } producer hands over the fragment's own store, so RedemptionViewModel is tied to
     * this fragment's store rather than the activity's.
     */
    private val redemptionViewModelLazy = createViewModelLazy(
        RedemptionViewModel::class,
        storeProducer = OwnerViewModelStoreProvider { this },
        factoryProducer = { viewModelFactory }
    )

    private val redemptionViewModel by redemptionViewModelLazy

    /**
     * This uses the activity's store but the activity's default factory, not viewModelFactory. If
     * the activity already created the view model, that existing instance is returned and no
     * factory is used.
     */
    private val sharedViewModelLazy = createViewModelLazy(
        GiftCardsViewModel::class,
        storeProducer = ActivityViewModelStoreProvider(this),
        factoryProducer = ActivityViewModelFactoryProvider(this)
    )

    private val sharedViewModel by sharedViewModelLazy

    private lateinit var viewBinder: ViewBinder

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.bindToActivity(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift_cards_redemption, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewBinder is assigned only here, so every handler below and clearViewBinding depend on
        // onViewCreated having run. Observing with viewLifecycleOwner keeps them after it.
        viewBinder = ViewBinder(TextViewStyler(view), RedemptionListener())
        viewBinder.bind()

        redemptionViewModel.viewState()
            .observe(viewLifecycleOwner, ::handleViewState)
        redemptionViewModel.redemptionResult()
            .observe(viewLifecycleOwner, ::handleRedemptionResult)
        sharedViewModel.cardDetails()
            .observe(viewLifecycleOwner, ::handleCardDetails)
    }

    private fun clearViewBinding() {
        viewBinder.unbind()
    }

    private fun bindToActivity(context: Context) {
        (context as GiftCardsActivity)
            .component
            .inject(this)
    }

    private fun handleRedemptionResult(result: OneShotEvent<RedemptionResult>) {
        // An absent or already handled result is dropped. Otherwise it is wrapped in Redeemed,
        // which the activity maps to the success screen.
        result.contentIfNotHandled()?.run { sharedViewModel.dispatch(GiftCardsEvent.Redeemed(this)) }
    }

    private fun handleCardDetails(result: OneShotEvent<CardDetails>) {
        // Showing the card details also ends the loading state, so loading stays on until the
        // first details event arrives.
        result.contentIfNotHandled()?.run {
            viewBinder.showCardDetails(this)
            viewBinder.setLoading(false)
        }
    }

    /**
     * Loaded displays the redemption text, while Cleared unbinds the view binder.
     */
    private fun handleViewState(viewState: ViewState) = when (viewState) {
        is ViewState.Loaded -> viewBinder.showRedemptionText(viewState.value)
        is ViewState.Cleared -> clearViewBinding()
    }

    inner class RedemptionListener : ViewBinder.Listener {

        override fun onInputChanged(text: String) {
            // Input is ignored unless the view lifecycle is resumed, so text changes while the
            // view is starting or stopping are not submitted.
            if (viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }
            redemptionViewModel.submit(RedemptionAction.InputChanged(text))
        }

        override fun onRedeemClicked(code: String) {
            redemptionViewModel.submit(RedemptionAction.Redeem(code))
        }

        override fun onCancelClicked() {
            // Cancel dispatches OpenHelp with the fragment's context rather than closing the
            // screen. requireContext throws if the fragment is detached.
            sharedViewModel.dispatch(GiftCardsEvent.OpenHelp(requireContext()))
        }
    }

    class OwnerViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
        override operator fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    }

    /**
     * Each call resolves the activity at that moment, so it throws if invoked while the fragment
     * is not attached.
     */
    class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
        override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override operator fun invoke(): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
    }
}
