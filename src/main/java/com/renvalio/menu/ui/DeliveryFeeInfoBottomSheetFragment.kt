/*
 * Shows a bottom sheet with delivery fee details, passed in as a parcelable argument and drawn
 * with Compose. onAttach injects a price formatter, a feature flag manager and a deposit flag from
 * the host MenuActivity's component. onCreateView sets the title and reads the fees. It then
 * builds the view state through DeliveryFeesStateFactory with those injected objects and draws it
 * in the basket text style. Injection must come before onCreateView, because the lateinit fields
 * are read there.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import app.menu.composable.DeliveryFeeView
import app.menu.composable.DeliveryFeesStateFactory
import app.menu.composable.FeesTextStyle
import app.menu.binding.FragmentDeliveryFeeInfoBinding
import designsystem.ColorRes
import app.menu.features.DisplayDepositFlag
import app.featureflags.FeatureFlagManager
import app.format.PriceFormatter
import javax.inject.Inject
import app.res.MenuStrings
import app.theme.JetTheme

class DeliveryFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    private var binding: FragmentDeliveryFeeInfoBinding? = null
    /**
     * Like the two fields below, this is set during onAttach and read in onCreateView. Reading it
     * before attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var moneyFormatter: PriceFormatter
    @Inject
    lateinit var featureFlagManager: FeatureFlagManager
    @Inject
    lateinit var menuDisplayDepositFeature: DisplayDepositFlag

    override val backgroundColor: Int = ColorRes.transparent
    override var title: String = ""

    override fun onAttach(context: Context) {
        // The cast in injectDependencies throws if the host activity is not a MenuActivity.
        injectDependencies()
        super.onAttach(context)
    }

    private fun injectDependencies() {
        (activity as MenuActivity).menuComponent
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryFeeInfoBinding.inflate(inflater, container, false)
        // Unlike the all-categories sheet, this sheet sets its title here in onCreateView.
        title = resources.getString(MenuStrings.delivery_fee)
        // Null when the argument is missing or newInstance was given null. The null is passed
        // unchanged to DeliveryFeesStateFactory.create.
        val deliveryFees = arguments?.getParcelable<DisplayDeliveryFees>(ARG_DELIVERY_INFO)
        binding!!.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    // State is built inside the composition from the captured deliveryFees and the
                    // injected helpers. The three null arguments leave those inputs of create
                    // unset.
                    DeliveryFeeView(
                        DeliveryFeesStateFactory.create(
                            deliveryFees,
                            moneyFormatter,
                            featureFlagManager,
                            null,
                            null,
                            null,
                            resources,
                            menuDisplayDepositFeature
                        ),
                        style = FeesTextStyle.BASKET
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
         * Key shared by newInstance, which writes the fees, and onCreateView, which reads them.
         */
        private const val ARG_DELIVERY_INFO = "ARG_DELIVERY_INFO"

        fun newInstance(
            displayDeliveryFees: DisplayDeliveryFees?
        ) = DeliveryFeeInfoBottomSheetFragment().apply {
            arguments = Bundle().apply {
                // putParcelable accepts null, so a null fee object is stored and read back later
                // as null.
                putParcelable(ARG_DELIVERY_INFO, displayDeliveryFees)
            }
        }
    }
}
