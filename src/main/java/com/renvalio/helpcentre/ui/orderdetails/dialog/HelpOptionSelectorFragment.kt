/*
 * Shows a bottom sheet with three help actions (call the platform, call the restaurant, open the
 * help centre) and forwards each tap to a listener. onAttach injects dependencies and takes the
 * target fragment as the listener, and onCreateView inflates the layout and wires the buttons.
 * onActivityCreated then sets which buttons and divider are shown, so it relies on the view fields
 * assigned in onCreateView. onDetach swaps in a shared no-op listener, so a tap that arrives after
 * detaching calls nothing.
 */
package com.renvalio.helpcentre.ui.orderdetails.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import callrestaurant.CallRestaurantFeature
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.helpcentre.R
import configuration.HelpCentreConfiguration
import injection.HelpCentreComponent
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import javax.inject.Inject
import variantstrings.VariantStringResolver
import viewextensions.setVisible

class HelpOptionSelectorFragment : BottomSheetDialogFragment(), OnClickListener {

    interface OnHelpOptionListener {
        fun callPlatform(customerServicePhoneNumber: String)
        fun callRestaurant()
        fun openHelpCentre()

        companion object {
            // A single stateless instance is shared by every detached fragment, because its
            // methods ignore their input and hold no state.
            private val NO_OP_LISTENER: OnHelpOptionListener = object : OnHelpOptionListener {
                override fun callPlatform(customerServicePhoneNumber: String) {}
                override fun callRestaurant() {}
                override fun openHelpCentre() {}
            }
            fun getNoOpListener(): OnHelpOptionListener = NO_OP_LISTENER
        }
    }

    private lateinit var callBrandButton: Button
    private lateinit var callRestaurantButton: View
    private lateinit var callRestaurantDivider: View
    private lateinit var openHelpCentreButton: View

    /**
     * Set in onAttach from the target fragment and reset in onDetach, so it is only read between
     * those two calls.
     */
    private lateinit var listener: OnHelpOptionListener

    private var helpCentreComponent: HelpCentreComponent? = null

    @Inject
    lateinit var callRestaurantFeature: CallRestaurantFeature

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var helpCentreConfiguration: HelpCentreConfiguration

    @Inject
    lateinit var variantStringPicker: VariantStringResolver

    private fun inject() {
        // Creates the component from the host activity only once and keeps it across later
        // attaches of the same fragment instance.
        helpCentreComponent = helpCentreComponent ?: HelpCentreComponent.create(requireActivity())
        helpCentreComponent!!.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window!!
        // Makes the sheet container's background transparent, so only the inflated layout's own
        // background is drawn behind the buttons.
        window.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet).apply {
            setBackgroundResource(
                com.renvalio.app.design.R.color.transparent
            )
        }
        callRestaurantButton.setVisible(!callRestaurantFeature.isDisabled())
        val callBrandVisible =
            featureFlagManager.isEnabled(FeatureFlag.CALL_BRAND_BUTTON_ORDER_DETAILS_VISIBLE)
        callBrandButton.setVisible(callBrandVisible)
        // Passes false only when restaurant calling is disabled and the brand button is shown; for
        // example, disabled with the flag on gives !(true && true), which is false.
        callRestaurantDivider.setVisible(!(callRestaurantFeature.isDisabled() && callBrandVisible))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        targetFragment.let {
            // Expects the fragment that opened this sheet to implement OnHelpOptionListener.
            listener = it as OnHelpOptionListener
        }
    }

    override fun onClick(v: View) {
        // Any view id other than the three buttons is ignored.
        when (v.id) {
            R.id.bt_call_platform -> listener.callPlatform(helpCentreConfiguration.customerService().phoneNumber())
            R.id.bt_call_restaurant -> listener.callRestaurant()
            R.id.bt_open_helpcentre -> listener.openHelpCentre()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_help_option_selector, container, false
        )
        rootView.apply {
            callBrandButton = findViewById(R.id.bt_call_platform)
            // The label comes from the variant resolver, not from the raw string resource, so the
            // injected fields must be ready before the view is built.
            callBrandButton.text = variantStringPicker.getString(R.string.label_call_platform)
            callBrandButton.setOnClickListener(this@HelpOptionSelectorFragment)
            callRestaurantButton = findViewById(R.id.bt_call_restaurant)
            callRestaurantButton.setOnClickListener(this@HelpOptionSelectorFragment)
            // The divider only gets a reference, with no click listener, because onActivityCreated
            // changes its visibility.
            callRestaurantDivider = findViewById(R.id.divider_call_restaurant)
            openHelpCentreButton = findViewById(R.id.bt_open_helpcentre)
            openHelpCentreButton.setOnClickListener(this@HelpOptionSelectorFragment)
        }
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        listener = OnHelpOptionListener.getNoOpListener()
    }
}
