/*
 * Shows a bottom sheet with a caller-chosen body string and a close button, logging a view event
 * whenever its view is created. Dependencies are injected in onAttach, before anything reads the
 * tracker. The view binding exists only between onCreateView and onDestroyView.
 */
package com.renvalio.orders.ui.orderdetails.dialogs

import events.AnalyticsEventBuilder
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.AppComponent
import app.core.managedComponent
import databinding.WhatsHappeningBottomSheetBinding
import injection.DaggerOrdersComponent
import javax.inject.Inject
import tracking.Tracker

internal class WhatsHappeningBottomSheetDialog : BottomSheetDialogFragment() {

    private var _binding: WhatsHappeningBottomSheetBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var eventLogger: Tracker

    /**
     * Calls requireActivity(), so this can only be resolved once the fragment is attached.
     */
    private val ordersComponent by managedComponent {
        DaggerOrdersComponent.builder()
            .appComponent(AppComponent.instance())
            .activity(requireActivity())
            .build()
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes eventLogger ready for every later lifecycle
        // callback.
        ordersComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Opens fully expanded instead of peeking; the cast holds because this fragment's default
        // dialog is a BottomSheetDialog.
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WhatsHappeningBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt yields 0 when the key is absent, and getString(0) then throws.
        val bodyText = requireArguments().getInt(KEY_BODY_RES_ID)
        binding.bodyText.text = resources.getString(bodyText)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Recreating the view, for example on rotation, logs another view event.
        trackView()
    }

    private fun trackView() {
        eventLogger.track(
            AnalyticsEventBuilder.of("dialog_view")
                .put("component_name", "postOrderWhatsHappening")
                .put("component_type", "Dialog")
                .put("dialog_action", "view")
                .put("dialog_type", "info")
                .build()
        )
    }

    internal companion object {

        private const val KEY_BODY_RES_ID =
            "WhatsHappeningBottomSheetDialog.KEY_BODY_RES_ID"

        fun newInstance(args: Bundle) = WhatsHappeningBottomSheetDialog().apply {
            arguments = args
        }
    }
}
