/*
 * Presents a bottom sheet dialog whose drag behavior is picked when it is shown: an
 * AnchorBottomSheetBehavior when the scroll content is taller than the screen minus the anchor
 * dimension, otherwise a plain BottomSheetBehavior that opens expanded and wraps its content.
 * Showing the dialog runs setupBehavior, then restoreState, then onDialogShown, and subclasses
 * hook in through the open callbacks and getters. Slide callbacks on the anchor behavior write
 * expandedFlow, and a collector in onViewCreated turns each new value into showing or hiding a
 * toolbar added to the coordinator. Status bar styling goes through the activity when it
 * implements StatusBarCallback, and through StatusBarStyler otherwise.
 */
package com.renvalio.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.widget.AnchorBottomSheetBehavior
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.google.android.material.R as MaterialR
import designtokens.R as TokensR
import pieview.resolveThemeColor
import ui.display.StatusBarCallback
import ui.display.StatusBarStyler

open class SmoothBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    private var container: ViewGroup? = null
    private var bottomSheet: ViewGroup? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var coordinator: CoordinatorLayout? = null
    private lateinit var toolbar: Toolbar
    /**
     * Being a StateFlow, it drops a value equal to the current one, so the many false values from
     * onSlide reach hideToolbar only once per change.
     */
    private val expandedFlow = MutableStateFlow(false)
    private lateinit var scrollViewContent: ViewGroup
    /**
     * A color resource id, not a color value; it is resolved through ContextCompat before being
     * applied to the sheet.
     */
    open val backgroundColor: Int? = null
    private var scrollViewContentId: Int = R.id.scrollViewContent

    open fun getScrollViewContentId(): Int = scrollViewContentId

    open val title: String = ""

    private val anchorPointId: Int = R.dimen.bottom_sheet_dialog_anchor_point

    open fun getAnchorPointId(): Int = anchorPointId

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet views exist only once the dialog is shown, so all setup waits for this
            // listener.
            setOnShowListener { dialogInterface ->
                setupBehavior(this)
                // Must follow setupBehavior, which assigns the lateinit behavior that restoreState
                // reads.
                restoreState(savedInstanceState)
                onDialogShown()
            }
        }
    }

    open fun onDialogShown() {
        // sub classes override; callback for after dialog shown
    }

    open fun onBottomSheetBehaviorReady() {
        // sub classes override; callback for once the layout is ready for displaying content
    }

    open fun onAnchorBehaviorReady() {
        // sub classes override; callback for once the anchor point layout is ready
    }

    open fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // A bundle without this key yields 0, which is still assigned as the state of an
            // anchor behavior.
            val bottomSheetState = it.getInt(SAVED_STATE_BOTTOM_SHEET_STATE)
            val currentBehavior = behavior
            if (currentBehavior is AnchorBottomSheetBehavior<*>) {
                currentBehavior.state = bottomSheetState
                // State 4 also marks the sheet as expanded, so the toolbar is shown again after
                // recreation.
                if (bottomSheetState == 4) {
                    expandedFlow.value = true
                }
            }
        }
    }

    fun setExpanded(expanded: Boolean) {
        expandedFlow.value = expanded
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dialog window is handed to the activity's StatusBarCallback, if it has one, before
        // the base dismissal runs.
        getDialog()?.window?.let { (requireActivity() as? StatusBarCallback)?.applyWindow(it) }
        super.onDismiss(dialog)
    }

    private fun setupBottomSheetViews(dialogInterface: DialogInterface) {
        if (!isAdded) return // bail if fragment not attached to activity
        (dialogInterface as BottomSheetDialog).run {
            // Requires the content to hold a ViewGroup with this id; any other result makes the
            // cast throw.
            scrollViewContent = findViewById<View>(getScrollViewContentId()) as ViewGroup
            container = findViewById(MaterialR.id.container)
            bottomSheet = findViewById<ViewGroup>(MaterialR.id.design_bottom_sheet)?.also {
                it.elevation = resources.getDimensionPixelSize(R.dimen.pie_elevation).toFloat()
            }
            coordinator = findViewById(MaterialR.id.coordinator)
            backgroundColor?.let {
                bottomSheet?.setBackgroundColor(ContextCompat.getColor(requireContext(), it))
            }

            // Kept from the first setup only; later calls leave the first captured behavior in
            // place.
            if (bottomSheetBehavior == null) {
                bottomSheetBehavior = (bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
            }
        }
    }

    private fun showToolbar() {
        toolbar.visibility = View.VISIBLE
        toolbar.title = title

        val activity = requireActivity()
        // An activity that implements StatusBarCallback handles the window itself; only otherwise
        // is the status bar colored with the theme's container color.
        val callback = activity as? StatusBarCallback
        if (callback != null) {
            val window = dialog?.window
            window?.let { callback.restoreWindow(it) }
        } else {
            StatusBarStyler.applyStatusBarColor(
                ContextCompat.getColor(
                requireContext(),
                requireContext().resolveThemeColor(TokensR.attr.jetColorContainerDefault)
                ),
                requireActivity().window,
                dialog!!.window
            )
        }
    }

    private fun setAnchorCallbacks() {
        (behavior as AnchorBottomSheetBehavior<*>).addBottomSheetCallback(object :
            AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Dragging in state 2 below 0.3 of the slide range dismisses the dialog rather
                // than letting it settle.
                if ((behavior as AnchorBottomSheetBehavior<*>).state == 2 && slideOffset < 0.3f) {
                    dismiss()
                }
                // Only an exact offset of 1 counts as expanded; every other offset reports
                // collapsed, which hides the toolbar.
                if (slideOffset == 1f) {
                    expandedFlow.value = true
                } else {
                    expandedFlow.value = false
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
    }

    /**
     * The plain sheet reports only hiding, which dismisses the dialog; slide offsets are ignored,
     * so expandedFlow stays unchanged.
     */
    private fun setBottomSheetCallbacks() {
        (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun addToolbar() {
        // The toolbar is inflated once per fragment instance, and nothing is added if the
        // coordinator was not found.
        if (::toolbar.isInitialized) { return }
        coordinator?.apply {
            toolbar = LayoutInflater.from(requireContext())
                .inflate(R.layout.jet_layout_bottom_sheet_toolbar, this, false) as Toolbar
            addView(toolbar)
            toolbar.visibility = View.GONE
            toolbar.setNavigationOnClickListener { dismiss() }
        }
    }

    private fun hideToolbar() {
        // The guard skips the first plain-sheet setup, because addToolbar runs only after this
        // call in setupBehavior.
        if (::toolbar.isInitialized && isAdded) {
            toolbar.visibility = View.GONE
            val activity = requireActivity()
            val callback = activity as? StatusBarCallback
            if (callback != null) {
                val window = dialog?.window
                window?.let { callback.applyWindow(it) }
            } else {
                StatusBarStyler.applyTransparentStatusBar(
                    requireActivity().window,
                    dialog!!.window
                )
            }
        }
    }

    /**
     * Subclasses that override this must still call it, since restoreState and the callbacks rely
     * on behavior being assigned.
     */
    open fun setupBehavior(dialogInterface: DialogInterface) {
        setupBottomSheetViews(dialogInterface)

        behavior = when {
            // we only care about anchor if the content inside the list is taller than the screen
            isContentTallerThanScreen(scrollViewContent) -> {
                AnchorBottomSheetBehavior(requireContext(), null)
            }
            else -> {
                // Replaces the behavior Material attached with a fresh one, which
                // BottomSheetBehavior.from then reads back from the same layout params.
                bottomSheet?.let {
                    val params = it.layoutParams as CoordinatorLayout.LayoutParams
                    params.behavior = BottomSheetBehavior<View>()
                    it.layoutParams = params
                }
                dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                BottomSheetBehavior.from(bottomSheet!!)
            }
        }

        when {
            // The anchor behavior was only constructed above; setupAnchorBehavior attaches it to
            // the sheet before callbacks are added.
            behavior is AnchorBottomSheetBehavior<*> -> {
                setupAnchorBehavior()
                setAnchorCallbacks()
                onAnchorBehaviorReady()
            }
            behavior is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Peek height 0 with skipCollapsed means a drag down goes straight to hidden,
                    // which the callback turns into dismissal.
                    peekHeight = 0
                    isHideable = true
                    skipCollapsed = true
                    bottomSheet?.layoutParams?.let {
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                hideToolbar()
                setBottomSheetCallbacks()
                onBottomSheetBehaviorReady()
            }
        }

        // Runs last so the toolbar is added on top of the sheet already in the coordinator.
        addToolbar()
    }

    private fun setupAnchorBehavior() {
        if (bottomSheet != null) {
            (behavior as AnchorBottomSheetBehavior<*>).also {
                // The anchor point is the same dimension used in the height test, converted to
                // pixels.
                it.setAnchorPoint(resources.getDimensionPixelSize(getAnchorPointId()))
            }
            (bottomSheet?.parent as CoordinatorLayout)
                .let { coordinatorLayout ->
                    bottomSheet?.let {
                        // New params are copied from the coordinator's own layout params and carry
                        // the anchor behavior, so the sheet takes its behavior from this
                        // assignment.
                        val newLayoutParams = CoordinatorLayout.LayoutParams(coordinatorLayout.layoutParams).apply {
                            this.behavior = this@SmoothBottomSheetDialogFragment.behavior
                        }
                        it.layoutParams = newLayoutParams
                    }
                }
            (behavior as AnchorBottomSheetBehavior<*>).apply {
                // Without a sheet, nothing is attached and this initial state is never set.
                state = 3
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the anchor state is saved; the plain sheet always starts expanded and has nothing
        // to keep.
        if (::behavior.isInitialized) {
            (behavior as? AnchorBottomSheetBehavior<*>)?.let {
                outState.putInt(SAVED_STATE_BOTTOM_SHEET_STATE, it.state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection stops below STARTED and restarts on return, and the StateFlow replays its
        // current value, so the toolbar matches the latest state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                expandedFlow.collect {
                    when (it) {
                        true -> showToolbar()
                        false -> hideToolbar()
                    }
                }
            }
        }
    }

    /**
     * Depends on a completed measure pass; an unmeasured view reports height 0, which selects the
     * plain sheet.
     */
    open fun isContentTallerThanScreen(scrollViewContent: ViewGroup): Boolean {
        val displayMetrics = DisplayMetrics()
        // With no activity, heightPixels stays 0, so any positive content height counts as taller.
        activity?.apply {
            windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        val anchorPoint =
            resources.getDimensionPixelSize(getAnchorPointId())
        return (scrollViewContent.measuredHeight > displayMetrics.heightPixels - anchorPoint)
    }

    fun addContentView(view: View) {
        // Does nothing until the dialog has been shown and setupBottomSheetViews has found the
        // container.
        container?.addView(view)
    }

    companion object {
        private const val SAVED_STATE_BOTTOM_SHEET_STATE = "SAVED_STATE_BOTTOM_SHEET_STATE"
    }
}
