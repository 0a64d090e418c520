/*
 * Keeps a marketing switch in sync with subscription state and reports user toggles through a
 * callback. Before each change made from code, the listener is removed and then attached again, so
 * only user taps hide the error view and reach onToggled.
 */
package com.renvalio.notificationprefs.ui

import android.view.View
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus
import databinding.NotificationPreferencesOneAppBinding as MarketingPreferenceBinding

/**
 * Handles the Marketing Switch view
 */
class MarketingPreferenceSwitchBinder(
    private val binding: MarketingPreferenceBinding,
    private val callback: CheckedChangeCallback
) {

    private fun setSwitchChecked(checked: Boolean) {
        binding.marketingSwitch.isChecked = checked
    }

    /**
     * Adds a Switch Changed Listener to the marketing switch
     */
    private fun attachListener() {
        binding.marketingSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.errorView.root.visibility = View.GONE
            callback.onToggled(isChecked)
        }
    }

    /**
     * Shows the error view; a non-null value sets the switch to its opposite (true leaves it
     * unchecked), while null keeps its current state.
     */
    fun setFailedState(failedState: Boolean?) {
        binding.errorView.root.visibility = View.VISIBLE
        binding.marketingSwitch.setOnCheckedChangeListener(null)
        failedState?.let {
            binding.marketingSwitch.isChecked = !failedState
        }
        attachListener()
    }

    fun setSubscriptionStatus(marketingPreferencesSubscriptionStatus: MarketingPreferencesSubscriptionStatus) {
        // Removed so that setting the checked state below is not reported as a user toggle.
        binding.marketingSwitch.setOnCheckedChangeListener(null)
        setSwitchChecked(marketingPreferencesSubscriptionStatus.isSubscribed)
        attachListener()
    }

    /**
     * Call to enable/disable the marketing switch
     * @param enable Enable/disable the switch
     */
    fun setToggleEnabled(enable: Boolean) {
        binding.marketingSwitch.isEnabled = enable
    }

    init {
        this.attachListener()
    }

    interface CheckedChangeCallback {
        fun onToggled(enabled: Boolean)
    }
}
