/*
 * Shows a confirmation bottom sheet that the user can't cancel and that opens fully expanded. It
 * hands the injected country settings and country-name lookup to a view binder, and links that
 * binder to a view model. Dependencies are injected in onAttach, the view is built in
 * onViewCreated, and then two collectors run. One feeds view-model state to the binder's enabled
 * state. The other turns one-off events into dispatcher restarts or cancelling the host activity.
 * User actions go from the view through ConfirmActionListener into the view model, which emits the
 * events collected here.
 */
package com.renvalio.dalvetro.confirm

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvalio.widgets.BottomSheetWithTransparentBackground
import branenex.confirm.ConfirmViewModel
import databinding.ConfirmBinding
import app.core.managedComponent
import app.core.getProvided as provided
import injection.ConfirmComponent
import injection.DaggerConfirmComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.ConfirmEvent
import app.branenex.CountryCodeChange
import restart.RestartDispatcher
import countrynames.CountryNameProvider
import app.tracking3.ConfirmScreenEvent
import viewmodel.ViewModelFactory

public class ConfirmBraneNexFragment : BottomSheetWithTransparentBackground(), () -> String {

    @Inject
    lateinit var configuration: CountryCodeChange

    @Inject
    lateinit var getCanonicalName: CountryNameProvider

    @Inject
    lateinit var restartDispatcher: RestartDispatcher

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var _binding: ConfirmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding: ConfirmBinding get() = _binding!!
    private lateinit var viewBinder: ConfirmBraneNexView
    /**
     * Built lazily from the fragment arguments and the application context's provided
     * dependencies, so the first access needs both arguments and an attached context.
     */
    private val component: ConfirmComponent by managedComponent {
        DaggerConfirmComponent.factory().create(requireArguments(), requireContext().applicationContext.provided())
    }
    private val viewModel: ConfirmViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that every @Inject field, including the factory
        // the viewModels delegate reads, is set before anything can use it.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Skips the peek height so the whole sheet is visible at once.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside taps don't dismiss the sheet, so leaving goes through the
        // cancel callback.
        isCancelable = false
        _binding = ConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it doesn't outlive the view; the binding getter throws from here
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binder renders once here; later changes arrive only through updateEnabled.
        viewBinder = ConfirmBraneNexView(
            binding = binding,
            configuration = configuration,
            countryNameProvider = getCanonicalName,
            isUserLoggedIn = viewModel.isLoggingEnabled(),
            callback = ConfirmActionListener()
        ).also { it.render() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors stop when the view drops below STARTED and restart when it returns,
            // so updates reach the binding only while it exists.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect {
                        viewBinder.updateEnabled(it)
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is ConfirmEvent.RestartTo -> restartDispatcher.restart(requireActivity(), event.target)
                            is ConfirmEvent.Restart -> restartDispatcher.restart(requireActivity())

                            // Cancel closes the host activity with RESULT_CANCELED.
                            ConfirmEvent.Cancel -> requireActivity().apply {
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the fixed tag "ConfirmBraneNexFragment".
     */
    override fun invoke(): String = FragmentTagProvider()

    /**
     * A singleton holding the tag that the outer invoke returns.
     */
    private object FragmentTagProvider : () -> String {
        override fun invoke(): String = "ConfirmBraneNexFragment"
    }

    /**
     * An inner class, so it can reach the fragment's viewModel. onCancel records the dismissal
     * before it sends the Cancel event.
     */
    inner class ConfirmActionListener : ConfirmBraneNexView.ConfirmCallback {
        override fun onCancel() {
            viewModel.track(ConfirmScreenEvent.Dismissed)
            viewModel.sendEvent(ConfirmEvent.Cancel)
        }

        override fun onLogoutToggled(isChecked: Boolean) {
            viewModel.onLogoutToggled(isChecked)
        }

        override fun onConfirm() {
            viewModel.onConfirm()
        }
    }
}
