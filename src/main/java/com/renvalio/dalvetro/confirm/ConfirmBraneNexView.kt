/*
 * Fills a country-switch confirmation layout and routes its controls to a ConfirmCallback. render
 * picks a description string by how the change arose, formats it with the target country's name,
 * and appends a logout warning for signed-in users. render also attaches all listeners, so clicks
 * reach the callback only after it runs. updateEnabled later freezes or frees the three controls
 * as the switch progresses.
 */
package com.renvalio.dalvetro.confirm

import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import app.branenex.CountryChangeState
import app.branenex.CountryCodeChange
import countrynames.CountryNameProvider
import countrynames.R
import databinding.ConfirmBinding

class ConfirmBraneNexView(
    private val binding: ConfirmBinding,
    private val configuration: CountryCodeChange,
    private val countryNameProvider: CountryNameProvider,
    private val isUserLoggedIn: Boolean,
    private val callback: ConfirmCallback
) {
    interface ConfirmCallback {
        fun onCancel()
        fun onConfirm()
        fun onLogoutToggled(value: Boolean)
    }

    private fun applyConfiguration(configuration: CountryCodeChange) {
        // The when covers the three change kinds; only Detected makes the checkbox visible,
        // otherwise it keeps the layout's own visibility.
        val descriptionRes = when (configuration) {
            is CountryCodeChange.DeepLink,
            is CountryCodeChange.UserSelected -> R.string.dialog_confirm_country_desc
            is CountryCodeChange.Detected -> {
                binding.checkBox.visibility = View.VISIBLE
                R.string.dialog_confirm_detected_country_switch_desc
            }
        }

        binding.descriptionText.text = buildBodyText(mainBodyText = descriptionRes)
        // Each handler ignores the clicked view and just calls the matching callback method.
        binding.confirmButton.setOnClickListener(::onConfirmClicked)
        binding.cancelButton.setOnClickListener(::onSecondaryClicked)
        // The checked state passes through unchanged, so checking the box calls
        // onLogoutToggled(true).
        binding.checkBox.setOnCheckedChangeListener(::onToggleChanged)
    }

    private fun onConfirmClicked(view: View) {
        callback.onConfirm()
    }

    private fun onSecondaryClicked(view: View) {
        callback.onCancel()
    }

    private fun onToggleChanged(button: CompoundButton, isChecked: Boolean) {
        callback.onLogoutToggled(isChecked)
    }

    /**
     * Pending enables the buttons and checkbox; Complete disables all three so they stop taking
     * taps.
     */
    fun updateEnabled(changeState: CountryChangeState) {
        val isEnabled = when (changeState) {
            CountryChangeState.Pending -> true
            CountryChangeState.Complete -> false
        }

        binding.confirmButton.isEnabled = isEnabled
        binding.cancelButton.isEnabled = isEnabled
        binding.checkBox.isEnabled = isEnabled
    }

    fun render() {
        applyConfiguration(configuration)
    }

    private fun buildBodyText(
        @StringRes mainBodyText: Int
    ): String {
        val context = binding.descriptionText.context

        val text = buildString {
            // The description string serves as a format pattern whose single argument is the
            // country name; getName returns a string resource id, so it is resolved with getString
            // first. For example, the pattern "Switch to %s?" with the name "France" gives "Switch
            // to France?".
            append(
                String.format(
                    context.getString(mainBodyText),
                    context.getString(countryNameProvider.getName(configuration.countryCodeToSwitchTo)),
                )
            )

            // Signed-in users are told they will be logged out by the switch
            if (isUserLoggedIn) {
                // Appended with no separator, so any spacing must already be in the strings.
                append(context.getString(R.string.dialog_will_be_logged_out_desc))
            }
        }
        return text
    }
}
