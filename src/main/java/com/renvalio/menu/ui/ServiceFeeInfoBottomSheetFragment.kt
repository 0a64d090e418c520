/*
 * Bottom sheet that shows a service fee's name as the heading and a message from an injected
 * provider as the body. newInstance stores the name in the arguments bundle. onAttach injects the
 * provider before onViewCreated reads it. The view binding exists only from onCreateView until
 * onDestroyView.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.ui.AdjustmentNameBundle
import colors.R
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import app.menu.binding.ServiceFeeInfoBinding
import javax.inject.Inject
import app.menu.dialogs2.ServiceFeeMessageProvider
import app.text.resolveString

/**
 * Fragment to display information about the different service fees.
 */
class ServiceFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    @Inject
    lateinit var serviceFeeTalleVik: ServiceFeeMessageProvider

    private var _binding: ServiceFeeInfoBinding? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    override val backgroundColor: Int = R.color.transparent

    override val title: String = ""

    override fun onAttach(context: Context) {
        (activity as MenuActivity).component().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ServiceFeeInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which the fragment instance can
        // outlive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the heading keeps the text from its layout.
        arguments?.let { bundle -> binding.serviceFeeInfoHeading.text = AdjustmentNameBundle.getAdjustmentName(bundle) }
        binding.serviceFeeInfoBody.text = serviceFeeTalleVik.message.resolveString(resources)
    }

    companion object {

        /**
         * Use this rather than the constructor so the fee name reaches onViewCreated through the
         * arguments.
         */
        fun newInstance(name: String): ServiceFeeInfoBottomSheetFragment {
            return ServiceFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().also { args ->
                    AdjustmentNameBundle.setAdjustmentName(args, name)
                }
            }
        }
    }
}
