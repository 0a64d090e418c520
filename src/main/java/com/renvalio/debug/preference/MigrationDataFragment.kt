/*
 * Dialog for editing stored migration data. The fields are filled from the MigrationDataProvider,
 * a spinner picks the social type, and Save writes every field back through the provider and then
 * restarts through the RestartDispatcher. Clear resets the migration status in the
 * TokenMigrationStatusDataStore on a background dispatcher and finishes the activity, while Cancel
 * only finishes it. Spinner positions and SocialType are mapped in both directions, in the
 * selection listener and in populateFields, so the two mappings and the order of the array
 * resource must agree.
 */
package com.renvalio.debug.preference

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.privomex.ui.view.JetDialogFragment
import com.privomex.ui.view.JetEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import migration.MigrationDataProvider
import migration.SocialType
import migration.TokenMigrationStatusDataStore
import resources.DebugArrays
import resources.DebugIds
import resources.DebugLayouts
import app.debug.strings.DebugStrings
import restart.RestartDispatcher

class MigrationDataFragment(
        private val defaultMigrationDataProvider: MigrationDataProvider,
        private val tokenMigrationStatusDataStore: TokenMigrationStatusDataStore,
        private val restartDispatcher: RestartDispatcher) : JetDialogFragment() {
    /**
     * Set by the spinner's selection listener; onSaveClicked needs it to be set before it runs.
     */
    lateinit var selectedSocialType: SocialType

    override val layoutId: Int = DebugLayouts.debug_migration_data_generation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before populateFields sets the spinner selection, so the listener
        // is already in place when that selection changes.
        initViews(view)
        populateFields(view)
    }

    private fun initViews(view: View) {
        view.findViewById<Button>(DebugIds.button_clear_flag).setOnClickListener {
            onClearFlagClicked(it)
        }
        view.findViewById<Button>(DebugIds.button_cancel).setOnClickListener {
            onCancelClicked(it)
        }
        view.findViewById<Button>(DebugIds.button_save).setOnClickListener {
            onSaveClicked(view, it)
        }
        view.findViewById<Spinner>(DebugIds.social_type_spinner).also {
            val adapter =
                    ArrayAdapter.createFromResource(view.context, DebugArrays.debug_strings_social_types_array, android.R.layout.simple_spinner_item)

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            it.adapter = adapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Example: position 1 gives FACEBOOK, and any position from 2 up gives GOOGLE.
                    selectedSocialType = when (position) {
                        0 -> {
                            SocialType.EMAIL
                        }
                        1 -> {
                            SocialType.FACEBOOK
                        }
                        else -> {
                            SocialType.GOOGLE
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    private fun onClearFlagClicked(view: View) {
        // The clear runs on the IO dispatcher without being awaited, so the toast and finish
        // happen at once rather than after the store is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            tokenMigrationStatusDataStore.clearMigrationStatus()
        }
        Toast.makeText(context, getString(DebugStrings.debug_strings_cleared_migration_flag), Toast.LENGTH_SHORT).show()
        activity?.finish()
    }

    private fun onCancelClicked(view: View) {
        activity?.finish()
    }

    private fun onSaveClicked(rootView: View, view: View) {
        // Nothing is saved when the fragment has no activity.
        activity?.apply {
            // Reads every input at click time and passes the raw text, including empty strings,
            // along with the selected type's value and the switch state.
            defaultMigrationDataProvider.save(
                    rootView.findViewById<JetEditText>(DebugIds.debug_input_token).text.toString(),
                    rootView.findViewById<JetEditText>(DebugIds.debug_input_email).text.toString(),
                    selectedSocialType.value,
                    rootView.findViewById<JetEditText>(DebugIds.debug_input_id).text.toString(),
                    rootView.findViewById<JetEditText>(DebugIds.debug_input_first_name).text.toString(),
                    rootView.findViewById<JetEditText>(DebugIds.debug_input_last_name).text.toString(),
                    rootView.findViewById<JetEditText>(DebugIds.debug_input_social_token).text.toString(),
                    rootView.findViewById<SwitchCompat>(DebugIds.is_customer_returning).isChecked
            )
            // getString is qualified with the fragment because inside apply the receiver is the
            // activity.
            Toast.makeText(context, this@MigrationDataFragment.getString(DebugStrings.debug_strings_file_updated), Toast.LENGTH_SHORT).show()
            // The restart is requested with the activity after the save call returns and the toast
            // is queued.
            restartDispatcher.restart(this)
        }
    }

    /**
     * Copies each stored value into its input; these are the same inputs onSaveClicked reads back.
     */
    private fun populateFields(view: View) {
        view.findViewById<JetEditText>(DebugIds.debug_input_token).setText(defaultMigrationDataProvider.getToken())
        view.findViewById<JetEditText>(DebugIds.debug_input_first_name).setText(defaultMigrationDataProvider.getFirstName())
        view.findViewById<JetEditText>(DebugIds.debug_input_last_name).setText(defaultMigrationDataProvider.getLastName())
        view.findViewById<JetEditText>(DebugIds.debug_input_id).setText(defaultMigrationDataProvider.getId())
        view.findViewById<JetEditText>(DebugIds.debug_input_social_token).setText(defaultMigrationDataProvider.getSocialToken())
        view.findViewById<JetEditText>(DebugIds.debug_input_email).setText(defaultMigrationDataProvider.getEmail())
        view.findViewById<SwitchCompat>(DebugIds.is_customer_returning).isChecked = defaultMigrationDataProvider.isCustomerReturning()

        // The stored value is compared with each SocialType's value; a value that matches none
        // leaves the spinner at its default position.
        val socialType = defaultMigrationDataProvider.getSocialType()
        when (socialType) {
            SocialType.EMAIL.value -> {
                view.findViewById<Spinner>(DebugIds.social_type_spinner).setSelection(0)
            }
            SocialType.FACEBOOK.value -> {
                view.findViewById<Spinner>(DebugIds.social_type_spinner).setSelection(1)
            }
            SocialType.GOOGLE.value -> {
                view.findViewById<Spinner>(DebugIds.social_type_spinner).setSelection(2)
            }
        }
    }
}
