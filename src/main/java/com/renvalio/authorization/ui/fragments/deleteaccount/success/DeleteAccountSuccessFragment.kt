/*
 * Shows the screen that confirms the account was deleted. Injection runs through AccountActivity
 * before attach. On view creation the fragment builds a DeleteAccountSuccessView, which sets its
 * body text through the injected VariantStringPicker. A tap on Done is sent as SuccessAction.Done
 * to a view model scoped to the activity rather than to this fragment.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount.success

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import viewmodel.ViewModelFactory
import deletionsuccess.DeleteAccountSuccessViewModel
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import databinding.DeleteAccountSuccessBinding
import variants.VariantStringPicker
import actions.SuccessAction
import javax.inject.Inject

class DeleteAccountSuccessFragment : BaseFragment() {


    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    private var _binding: DeleteAccountSuccessBinding? = null
    private val binding get() = _binding!!
    private var successView: DeleteAccountSuccessView? = null
    /**
     * activityViewModels returns the instance held by the host activity, so it outlives this
     * fragment and is shared with anything else scoped to that activity.
     */
    private val viewModel: DeleteAccountSuccessViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Both injected fields are needed before onViewCreated uses them.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun injectDependencies(context: Context) {
        (context as AccountActivity).component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DeleteAccountSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Dropped together with the binding so that nothing keeps the destroyed views alive.
        successView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's constructor fills the body text and sets the click listener at once.
        successView = DeleteAccountSuccessView(binding, SuccessCallback(), variantStringPicker)
    }

    inner class SuccessCallback : DeleteAccountSuccessView.Callback {
        override fun onDone() {
            viewModel.handleAction(SuccessAction.Done)
        }

    }
}
