/*
 * Builds the help screen's content. On attach, it injects itself from the host HelpActivity. It
 * loads the app version name asynchronously, and its buttons open the legal screen, the online
 * help centre and a clear-data confirmation dialog. The dialog's result is matched by the enum
 * name to a listener that wipes the app's user data.
 */
package com.renvalio.help

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.crashreport.DebugLog
import dialogs.ClearDataDialog
import helpcentre.HelpCentreIntentCreator
import helpresources.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import legal.LegalScreen
import app.navigation.Navigator
import result.Result2
import app.util.VersionInfoUseCase

class HelpFragment : Fragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var getVersionCodeUseCase: VersionInfoUseCase

    /**
     * The cast throws a ClassCastException if the fragment is attached to any activity other than
     * HelpActivity.
     */
    private fun injectFromActivity(context: Context) {
        (context as HelpActivity).component.inject(this)
    }

    private fun onLegalClicked(v: View) {
        navigator.navigate(requireActivity(), LegalScreen())
    }

    private fun onOnlineSupportClicked(v: View) {
        val intent = helpCentreIntentCreator.create(requireContext())
        startActivity(intent)
    }

    private fun onClearDataClicked(v: View) {
        // The enum name is both the dialog's analytics label and the key that
        // registerClearDataListener listens on.
        val requestKey =
            HelpScreenAction.CLEAR_DATA_PRIMARY_BUTTON_HELP_SCREEN.name
        // The dialog goes on parentFragmentManager, the same manager that
        // Fragment.setFragmentResultListener registers with.
        ClearDataDialog.show(
            parentFragmentManager,
            ClearDataDialog.create(
                title = getString(R.string.dialog_title_clear_data),
                message = getString(R.string.dialog_message_clear_data),
                positiveButtonLabel = getString(R.string.dialog_positive_button_clear_data),
                positiveButtonAnalyticsLabel = requestKey,
                negativeButtonLabel = getString(R.string.dialog_negative_button_clear_data)
            )
        )
    }

    // Wipes all app data once the clear-data dialog reports its result.
    private fun registerClearDataListener() {
        // Each enum constant gets a listener keyed by its name; the enum has one constant, so
        // there is one listener.
        for (requestKey in HelpScreenAction.values()) {
            when (requestKey) {
                HelpScreenAction.CLEAR_DATA_PRIMARY_BUTTON_HELP_SCREEN -> {
                    val action = requestKey.name
                    // The result bundle is ignored, so any result posted under this key clears the
                    // data.
                    setFragmentResultListener(action) { _, _ ->
                        val activityManager =
                            activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // This wipes all of the app's user data, and Android then kills the app
                        // process.
                        activityManager.clearApplicationUserData()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback uses them.
        injectFromActivity(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerClearDataListener()
        val textView = view.findViewById<TextView>(R.id.text_app_version)
        // The coroutine is tied to the view's lifecycle and cancelled when the view is destroyed.
        // On failure, the call only logs and leaves the layout's default text.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = getVersionCodeUseCase.getVersionName()) {
                is Result2.Success -> textView.text = result.value
                is Result2.Failure -> DebugLog.e("Failed to show the version code")
            }
        }
        // The safe calls mean a button missing from the layout is skipped rather than causing a
        // crash.
        view.findViewById<TextView>(R.id.button_legal)
            ?.setOnClickListener(::onLegalClicked)
        view.findViewById<TextView>(R.id.text_online_support)
            ?.setOnClickListener(::onOnlineSupportClicked)
        view.findViewById<TextView>(R.id.button_clear_data)
            ?.setOnClickListener(::onClearDataClicked)
    }

    enum class HelpScreenAction {
        CLEAR_DATA_PRIMARY_BUTTON_HELP_SCREEN
    }
}
