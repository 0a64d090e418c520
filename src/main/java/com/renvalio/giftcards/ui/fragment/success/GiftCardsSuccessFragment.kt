/*
 * Shows the gift card success screen: it injects its dependencies from the hosting activity,
 * inflates the layout, and hands the view to a binder. It then renders each UI model that the
 * activity-scoped success view model emits. The inner Listener turns the binder's track and call
 * clicks into actions dispatched back to that same view model, so data flows from view model to
 * binder and clicks flow back.
 */
package com.renvalio.giftcards.ui.fragment.success

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import events.OneShotEvent
import giftcardsui.GiftCardsSuccessView
import giftcardsui.GiftCardsSuccessViewBinder
import giftcards.GiftCardsViewModel
import com.renvalio.app.giftcards.R
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import javax.inject.Inject
import viewmodel.ViewModelFactory
import app.format.PriceFormatter
import giftcardssuccess.GiftCardsSuccessAction
import giftcardssuccess.GiftCardsSuccessViewModel
import giftcardsmodel.ClickTracking
import giftcardsmodel.GiftCardsSuccessUiModel

class GiftCardsSuccessFragment : Fragment() {
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var moneyFormatter: PriceFormatter
    private val gcViewModel by viewModels<GiftCardsViewModel> { viewModelFactory }
    private val viewModel by activityViewModels<GiftCardsSuccessViewModel>()

    private lateinit var viewBinder: GiftCardsSuccessViewBinder

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * GiftCardsActivity.
     */
    private fun injectDependencies(context: Context) {
        (context as GiftCardsActivity).component.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection must run before the factory-backed view model is first read and before
        // onViewCreated uses moneyFormatter, so it happens at attach time.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_gift_cards_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binder is created before observing starts, because onUiModelEvent reads the lateinit
        // viewBinder and would throw if it were not yet set.
        viewBinder = GiftCardsSuccessViewBinder(GiftCardsSuccessView(view), Listener(), moneyFormatter)
        // Observing with viewLifecycleOwner ties delivery to the view, so updates stop when the
        // view is destroyed and observation restarts with a fresh binder if the view is recreated.
        viewModel.uiModel.observe(viewLifecycleOwner) { event -> onUiModelEvent(event) }
    }

    private fun onUiModelEvent(event: OneShotEvent<GiftCardsSuccessUiModel>?) {
        // A null event, or a null result from getContent, skips binding and leaves the screen as
        // it is.
        event?.getContent()?.let { viewBinder.bind(it) }
    }

    inner class Listener: GiftCardsSuccessViewBinder.Listener {
        override fun onTrackClicked() {
            viewModel.dispatch(
                GiftCardsSuccessAction.TrackClick(ClickTracking(true))
            )
        }

        override fun onCallClicked() {
            // requireContext throws IllegalStateException if a click arrives while the fragment is
            // detached.
            val context = requireContext()
            viewModel.dispatch(
                GiftCardsSuccessAction.Call(context)
            )
        }
    }


}
