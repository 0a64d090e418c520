/*
 * Shows a Compose age-check screen inside a fragment and routes its three buttons. Back and cancel
 * both hand off to the host MenuActivity's back handling, and cancel logs an event first. Continue
 * logs an event, sends ContinueCheckoutEvent to the activity-scoped MenuViewModel and pops the
 * back stack. Both lateinit fields must be set before onViewCreated runs and before the view model
 * is first read.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.savedstate.SavedStateRegistryOwner
import analytics.EventLogger
import app.events3.ContinueCheckoutEvent
import app.menu.composable.AgeVerificationScreen
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import app.theme.JetTheme
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import vmfactory.SavedStateFactory

class MenuAgeVerificationFragment : Fragment() {

    // Shared with the activity; the injected factory is wrapped with the activity's saved state.
    private val viewModel: MenuViewModel by activityViewModels {
        // The lambda reads menuViewModelFactory only when viewModel is first accessed. The
        // unchecked cast fails if the activity is null or is not a SavedStateRegistryOwner.
        SavedStateFactory<MenuViewModel>(activity as SavedStateRegistryOwner, factoryProducer = { menuViewModelFactory })
    }

    /**
     * This field is set from outside and is read lazily by the viewModel delegate above.
     */
    lateinit var menuViewModelFactory: MenuViewModelFactory
    lateinit var eventLogger: EventLogger

    private fun onBackPressed() {
        (activity as MenuActivity).onBackPressed()
    }

    private fun onCancelPressed() {
        // Cancel logs its event and then takes the same path as back.
        eventLogger.log(MenuAnalyticsEvents.alcoholAgeCancel())
        (activity as MenuActivity).onBackPressed()
    }

    /**
     * Logs first, then goes on to checkout through the activity-shared view model (past the age
     * check, which ContinueCheckoutEvent does not ask again), then pops this fragment off the back stack.
     */
    private fun onContinuePressed() {
        eventLogger.log(MenuAnalyticsEvents.alcoholAgeOver18Submit())
        viewModel.handleEvent(ContinueCheckoutEvent)
        parentFragmentManager.popBackStack()
    }

    override fun onAttach(context: Context) {
        // super.onAttach runs before the registry call. The cast assumes the host is a
        // MenuActivity.
        super.onAttach(context)
        (activity as MenuActivity).fragmentRegistry().attach(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view rather than with the fragment
            // itself, which can outlive its view while on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    // The callbacks are positional in the order back, continue, cancel, so
                    // swapping them rewires the buttons.
                    AgeVerificationScreen(::onBackPressed, ::onContinuePressed, ::onCancelPressed)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is logged again each time a new view is created.
        eventLogger.log(MenuAnalyticsEvents.alcoholAgeStart())
    }

    companion object {
        /**
         * The fragment is created with no arguments bundle.
         */
        fun newInstance(): MenuAgeVerificationFragment {
            return MenuAgeVerificationFragment()
        }
    }
}
