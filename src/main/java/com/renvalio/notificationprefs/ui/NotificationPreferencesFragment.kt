/*
 * Shows a screen of switch preferences loaded from an XML resource and stored in a private
 * SharedPreferences file, and passes each change to a view model shared with the activity. Changes
 * are forwarded only between onResume and onPause, as a key paired with the stored boolean. When
 * the view model publishes a pending change as a one-shot event, the switch is flipped back with
 * the listener detached, and an error dialog is shown. The dialog's buttons come back as fragment
 * results keyed by enum names: the primary one resends the pending change and the secondary one
 * finishes the activity.
 */
package com.renvalio.notificationprefs.ui

import analytics.Analytics
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.savedstate.SavedStateRegistryOwner
import com.privomex.ui.view.JetDialog
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import di.DaggerNotificationPreferencesComponent
import di.NotificationPreferencesComponent
import app.featureflags.DataConsentFeature
import javax.inject.Inject
import app.navigation.Navigator
import notificationprefs.R
import app.notificationprefs.ui.NotificationPreferenceViewModel
import app.notificationprefs.ui.NotificationPrefsViewModelFactory
import viewmodel.AssistedSavedStateViewModelFactory

class NotificationPreferencesFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    internal lateinit var preferencesTracker: DataConsentFeature

    @Inject
    internal lateinit var analytics: Analytics

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var viewModelFactory: NotificationPrefsViewModelFactory

    /**
     * Built from the host activity and the application's AppComponent; it is first read in
     * onAttach after super.onAttach, so requireActivity and requireContext can succeed there.
     */
    private val component: NotificationPreferencesComponent by managedComponent {
        DaggerNotificationPreferencesComponent.builder()
            .activity(requireActivity())
            .appComponent(requireContext().applicationContext.getProvided<AppComponent>())
            .build()
    }

    /**
     * The factory reads the injected viewModelFactory, so the view model must not be touched
     * before component.inject runs in onAttach.
     */
    private val viewModel by activityViewModels<NotificationPreferenceViewModel>(
        factoryProducer = {
            AssistedSavedStateViewModelFactory(
                activity as SavedStateRegistryOwner,
                factoryProducer = { viewModelFactory }
            )
        }
    )

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Name and mode are set before inflating so that the switches read and write this private
        // file, not the default one.
        preferenceManager.sharedPreferencesName = "notification_preferences_screen"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE

        // A null root key inflates the whole resource and ignores the rootKey argument.
        setPreferencesFromResource(R.xml.global_notification_preferences, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onPause() {
        super.onPause()

        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()

        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key names no preference, so nothing is reported.
        if (key == null) return
        sharedPreferences?.let {
            // A missing key reads as false; turning switch "x" on sends Pair("x", true).
            viewModel.onPreferenceChanged(
                Pair(
                    key,
                    sharedPreferences.getBoolean(key, false)
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListeners()

        viewModel.getPendingChanges().observe(viewLifecycleOwner) {
            // consume yields the failed change only once, so a new observer does not revert it
            // again; a failed Pair("x", true) sets switch "x" back to unchecked.
            it.consume()?.run {
                val prefs = preferenceScreen
                // Revert the failed change without reporting it back as a new change
                prefs.sharedPreferences?.run {
                    unregisterOnSharedPreferenceChangeListener(this@NotificationPreferencesFragment)
                    // The double bang requires every pending key to be a SwitchPreference on this
                    // screen.
                    prefs.findPreference<SwitchPreference>(first)!!.apply { isChecked = !second }
                    registerOnSharedPreferenceChangeListener(this@NotificationPreferencesFragment)
                }

                showUpdateErrorDialog()
            }
        }
    }

    private fun registerResultListeners() {
        // Listeners are keyed by dialog.name, so these enum names must equal the ctaPrimaryKey and
        // ctaSecondaryKey strings passed in showUpdateErrorDialog.
        enumValues<DialogAction>().forEach { dialog ->
            when (dialog) {
                DialogAction.UPDATE_ERROR_PRIMARY_BUTTON_NOTPREF -> {
                    setFragmentResultListener(dialog.name) { _, _ ->
                        viewModel.getPendingChanges().value?.let {
                            // peekContent reads the pending change without consuming it, so a
                            // retry resends the same key and value.
                            viewModel.onPreferenceChanged(it.peekContent())
                        }
                    }
                }
                DialogAction.UPDATE_ERROR_SECONDARY_BUTTON_NOTPREF -> {
                    setFragmentResultListener(dialog.name) { _, _ -> requireActivity().finish() }
                }
            }
        }
    }

    private fun showUpdateErrorDialog() {
        val args = JetDialog.buildArguments(
            title = getString(R.string.dialog_title_connection_error),
            message = getString(R.string.dialog_message_connection_error),
            ctaPrimaryText = getString(R.string.dialog_positive_button_no_network),
            ctaPrimaryKey = "UPDATE_ERROR_PRIMARY_BUTTON_NOTPREF",
            ctaSecondaryText = getString(R.string.dialog_negative_button_no_network),
            ctaSecondaryKey = "UPDATE_ERROR_SECONDARY_BUTTON_NOTPREF",
        )

        // Shown on parentFragmentManager, the same manager on which setFragmentResultListener
        // registers these listeners.
        JetDialog.newInstance(args).show(parentFragmentManager, "DIALOG_TAG_UPDATE_ERROR")
    }

    enum class DialogAction {
        UPDATE_ERROR_PRIMARY_BUTTON_NOTPREF,
        UPDATE_ERROR_SECONDARY_BUTTON_NOTPREF
    }
}
