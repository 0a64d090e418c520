/*
 * Shows a bottom sheet explaining a bag fee, drawn with Compose inside the inflated layout.
 * newInstance stores the adjustment name through AdjustmentNameArgs. The composition reads the
 * name back and passes it, with a fixed explanation string, to BagFeeExplanation.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.basket.ui.AdjustmentNameArgs
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import composables.BagFeeExplanation
import app.menu.binding.FragmentBagFeeInfoBinding
import designsystem.ColorRes
import app.res.MenuStrings
import app.theme.JetTheme

class BagFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed.
     */
    private var binding: FragmentBagFeeInfoBinding? = null
    override val backgroundColor: Int = ColorRes.transparent

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBagFeeInfoBinding.inflate(inflater, container, false)
        binding!!.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, which follows the
            // fragment's view lifecycle rather than the view's window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    // With no arguments the name is empty, and the explanation is still shown.
                    val adjustmentName = arguments?.let { AdjustmentNameArgs.getAdjustmentName(it) } ?: ""
                    BagFeeExplanation(
                        adjustment = adjustmentName,
                        explain = context.getString(MenuStrings.menu_bag_fee_explanation)
                    )
                }
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Left empty, because this sheet never sets a title.
     */
    override var title: String = ""

    companion object {

        fun newInstance(
            adjustmentName: String
        ): BagFeeInfoBottomSheetFragment {
            return BagFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    AdjustmentNameArgs.setAdjustmentName(this, adjustmentName)
                }
            }
        }
    }
}
