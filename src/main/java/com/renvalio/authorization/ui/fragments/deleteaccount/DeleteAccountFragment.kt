/*
 * Shows the delete-account screen and passes the user's actions to DeleteAccountViewModel. The
 * fragment injects its factory through the host activity. On view creation it builds a
 * DeleteAccountView, whose ViewCallback sends back taps to the activity and delete taps to the
 * view model. It then observes two streams: uiState is rendered directly, and each navigation
 * event either opens the confirmation screen or shows an error. The binding and view wrapper exist
 * only between onCreateView and onDestroyView.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import viewmodel.ViewModelFactory
import app.flow.Destination
import app.livedata.SingleLiveEvent
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import common.DeleteAccountState
import databinding.DeleteAccountBinding
import accountdeletion.DeleteAccountViewModel
import authorization.R
import javax.inject.Inject

internal class DeleteAccountFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: DeleteAccountViewModel by viewModels { viewModelFactory }

    private var _binding: DeleteAccountBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!
    private var _accountView: DeleteAccountView? = null
    private val accountView: DeleteAccountView get() = _accountView!!

    override fun onAttach(context: Context) {
        // viewModelFactory has to be injected before the lazy viewModel delegate is first read in
        // onViewCreated.
        injectDependencies(context)
        super.onAttach(context)
    }

    /**
     * Throws ClassCastException if the host activity is not an AccountActivity.
     */
    override fun injectDependencies(context: Context) {
        (context as AccountActivity).component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DeleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references lets the destroyed view hierarchy be collected while the
        // fragment itself stays alive, for example on the back stack.
        _binding = null
        _accountView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _accountView = DeleteAccountView(binding, ViewCallback())
        // Observers are bound to viewLifecycleOwner, so they stop before onDestroyView clears
        // accountView and never reach a null wrapper.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::navigationEventObserver)
        viewModel.uiState.observe(viewLifecycleOwner, ::updateUiState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the confirmation screen, so the view model
        // always knows this screen is current.
        viewModel.setCurrentDestination(Destination.DeleteAccount)
    }

    private fun navigationEventObserver(event: SingleLiveEvent<DeleteAccountEvent?>) {
        // If consume() returns null there is nothing to handle, and the event is ignored.
        event.consume()?.also { navigationEvent ->
            when (navigationEvent) {
                is DeleteAccountEvent.ShowConfirmation -> {
                    navigateToConfirmation()
                }
                DeleteAccountEvent.DeleteFailed -> {
                    accountView.showDeleteError()
                }
            }
        }
    }

    private fun navigateToConfirmation() {
        findNavController().navigate(R.id.action_deleteAccountFragment_to_deleteAccountConfirmationFragment)
    }

    private fun updateUiState(uiState: DeleteAccountState) {
        accountView.render(uiState)
    }

    inner class ViewCallback : DeleteAccountView.Callback {
        override fun onBack() {
            // Goes through the activity's normal back handling instead of navigating directly.
            requireActivity().onBackPressed()
        }

        override fun onDelete() {
            viewModel.deleteAccount()
        }
    }
}
