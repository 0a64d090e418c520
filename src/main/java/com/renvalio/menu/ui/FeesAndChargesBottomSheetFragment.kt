/*
 * Shows the fees and charges sheet. newInstance packs the delivery info and three visibility flags
 * into the arguments. onCreateView reads them back and passes them to one composable screen,
 * together with the injected formatter, feature flags and service-fee text provider. The caller's
 * flags decide which sections appear; this fragment only forwards them.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.featureflags.FeatureFlagManager
import app.format.PriceFormatter
import app.menu.binding.FragmentBagFeeInfoBinding
import app.menu.composable.FeeAndChargesScreen
import app.menu.dialogs2.ServiceFeeMessageProvider
import app.menu.features.DisplayDepositFlag
import app.theme.JetTheme
import com.renvalio.menu.model.DisplayDeliveryInfo
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import designsystem.ColorRes
import javax.inject.Inject

/**
 * The menu's fees and charges: the delivery fee bands, the service fee and the deposit, each
 * where the caller shows it.
 */
class FeesAndChargesBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager
    @Inject
    lateinit var menuDisplayDepositFeature: DisplayDepositFlag
    @Inject
    lateinit var moneyFormatter: PriceFormatter
    @Inject
    lateinit var serviceFeeTalleVik: ServiceFeeMessageProvider

    private var binding: FragmentBagFeeInfoBinding? = null
    override val backgroundColor: Int = ColorRes.transparent
    override var title: String = ""

    /**
     * Injection runs before super.onAttach, so the four lateinit fields are set before
     * onCreateView uses them; the cast throws unless the host is MenuActivity.
     */
    override fun onAttach(context: Context) {
        (activity as MenuActivity).menuComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBagFeeInfoBinding.inflate(inflater, container, false)
        // requireArguments throws for a fragment built without arguments. Arguments survive
        // recreation, so the same values come back after a configuration change.
        val args = requireArguments()
        // This can be null, because newInstance accepts null delivery info; the screen then gets
        // null delivery fees.
        val deliveryInfo = args.getParcelable<DisplayDeliveryInfo>(ARG_DELIVERY_INFO)
        binding!!.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    // getBoolean returns false for an absent key, so a bundle missing a flag
                    // passes false for that section.
                    FeeAndChargesScreen(
                        deliveryFees = deliveryInfo?.deliveryFees,
                        moneyFormatter = moneyFormatter,
                        isDeliveryFeeVisible = args.getBoolean(ARG_DELIVERY_FEE_VISIBLE),
                        isServiceFeeVisible = args.getBoolean(ARG_SERVICE_FEE_VISIBLE),
                        isDepositVisible = args.getBoolean(ARG_DEPOSIT_VISIBLE),
                        featureFlagManager = featureFlagManager,
                        menuDisplayDepositFeature = menuDisplayDepositFeature,
                        serviceFeeTalleVik = serviceFeeTalleVik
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

    companion object {
        /**
         * These keys are shared by newInstance and onCreateView; renaming only one side makes the
         * read return null or false.
         */
        private const val ARG_DELIVERY_INFO = "ARG_DELIVERY_INFO"
        private const val ARG_DELIVERY_FEE_VISIBLE = "ARG_DELIVERY_FEE_VISIBLE"
        private const val ARG_SERVICE_FEE_VISIBLE = "ARG_SERVICE_FEE_VISIBLE"
        private const val ARG_DEPOSIT_VISIBLE = "ARG_DEPOSIT_VISIBLE"

        fun newInstance(
            displayDeliveryInfo: DisplayDeliveryInfo?,
            isDeliveryFeeVisible: Boolean,
            isServiceFeeVisible: Boolean,
            isDepositVisible: Boolean
        ) = FeesAndChargesBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_DELIVERY_INFO, displayDeliveryInfo)
                putBoolean(ARG_DELIVERY_FEE_VISIBLE, isDeliveryFeeVisible)
                putBoolean(ARG_SERVICE_FEE_VISIBLE, isServiceFeeVisible)
                putBoolean(ARG_DEPOSIT_VISIBLE, isDepositVisible)
            }
        }
    }
}
