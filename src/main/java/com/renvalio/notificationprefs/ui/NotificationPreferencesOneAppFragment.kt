/*
 * Shows one email switch through MarketingPreferenceSwitchBinder and keeps it in step with a view
 * model shared with the activity. A toggle goes to the view model as an EMAIL change. While the
 * view is alive, the fragment collects two flows. A switch state with a loading value starts
 * saving and is handed back to the view model, and an error state marks the switch as failed. The
 * saving state enables or disables the toggle and is then reset to null.
 */
package com.renvalio.notificationprefs.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.savedstate.SavedStateRegistryOwner
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import databinding.NotificationPreferencesOneAppBinding
import di.DaggerNotificationPreferencesComponent
import di.NotificationPreferencesComponent
import lifecycleflow.collectWithLifecycle
import javax.inject.Inject
import app.notificationprefs.model.NotificationSwitchType
import app.notificationprefs.ui.NotificationPreferenceViewModel
import app.notificationprefs.ui.NotificationPrefsViewModelFactory
import viewmodel.AssistedSavedStateViewModelFactory

class NotificationPreferencesOneAppFragment : Fragment() {

    /**
     * Exists only between onCreateView and onDestroyView; both this and presenter are cleared in
     * onDestroyView, so the double-bang reads are valid only while the view exists.
     */
    private var binding: NotificationPreferencesOneAppBinding? = null

    private val component: NotificationPreferencesComponent by managedComponent {
        DaggerNotificationPreferencesComponent.builder()
            .activity(requireActivity())
            .appComponent(requireContext().applicationContext.getProvided<AppComponent>())
            .build()
    }

    private var presenter: MarketingPreferenceSwitchBinder? = null

    @Inject
    internal lateinit var viewModelFactory: NotificationPrefsViewModelFactory

    private val viewModel by activityViewModels<NotificationPreferenceViewModel>(
        factoryProducer = {
            AssistedSavedStateViewModelFactory(
                activity as SavedStateRegistryOwner,
                factoryProducer = { viewModelFactory }
            )
        }
    )

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before anything can
        // create the view model.
        component.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotificationPreferencesOneAppBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = MarketingPreferenceSwitchBinder(
            binding = binding!!,
            callback = EmailSwitchListener()
        )

        // Starts from the view model's current status before the observers begin to deliver
        // updates.
        presenter!!.setSubscriptionStatus(viewModel.oneAppSubscriptionStatus)
        observeViewModel()
    }

    private fun observeNotificationSwitchState() {
        viewModel.getSwitchStates().collectWithLifecycle(viewLifecycleOwner) {
            // Any non-null isLoading, true or false, starts this path; its value is not used.
            it.isLoading?.let { _ ->
                viewModel.updateSavingState(true)
                viewModel.clearSwitchState()
                viewModel.onNotificationSwitchStateChanged(it)
            }
            it.isError.let { showErrorState ->
                if (showErrorState) {
                    // The failed state is only applied when `showErrorState` is true. False leaves
                    // the switch as it is.
                    presenter!!.setFailedState(it.isEnabled)
                    viewModel.resetSwitchState()
                }
            }
        }
    }

    private fun observeProcessing() {
        viewModel.getSavingState().collectWithLifecycle(viewLifecycleOwner) { isSaving ->
            isSaving?.let {
                // The toggle is the inverse of saving: true disables it and false enables it
                // again.
                presenter!!.setToggleEnabled(!it)
            }
            // Runs after every emission, including null; a null value skips the toggle update, so
            // only true or false values change the switch.
            viewModel.updateSavingState(null)
        }
    }

    private fun observeViewModel() {
        observeNotificationSwitchState()
        observeProcessing()
    }

    /**
     * An inner class so that each toggle can reach this fragment's viewModel.
     */
    inner class EmailSwitchListener : MarketingPreferenceSwitchBinder.CheckedChangeCallback {
        override fun onToggled(checked: Boolean) {
            viewModel.onSwitchToggled(NotificationSwitchType.EMAIL, checked)
        }
    }
}
