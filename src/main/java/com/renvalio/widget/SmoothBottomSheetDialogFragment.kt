/*
 * A base bottom sheet dialog fragment that picks how its sheet behaves once the dialog is shown.
 * The show listener calls setupBehavior, which first binds the dialog's views and then compares
 * the content height with the screen height minus the anchor offset. Tall content gets an
 * AnchorBottomSheetBehavior, and short content gets a plain BottomSheetBehavior with dimming. Each
 * path adds callbacks that dismiss the dialog, and the anchor path also shows or hides a toolbar.
 * Subclass hooks run afterwards, and the toolbar is created last.
 */
package com.renvalio.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import statusbar.StatusBarUtils
import theme.getColorFromAttr

open class SmoothBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var scrollViewContent: ViewGroup
    private var container: ViewGroup? = null
    private var bottomSheet: ViewGroup? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Assigned only inside setupBehavior, so the setup and callback helpers that cast it must run
     * after that assignment.
     */
    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    private lateinit var toolbar: Toolbar
    /**
     * Set once, from the sheet's layout params as bindDialogViews first finds them, before
     * setupBehavior installs any replacement behavior.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    open var backgroundColorRes: Int? = null

    /**
     * Must name a ViewGroup inside the dialog; otherwise the non-null assertion or the cast in
     * bindDialogViews throws.
     */
    open var contentResourceId: Int = R.id.scrollViewContent
    open var title: String = ""

    /**
     * Used both as the anchor point and as the margin subtracted from screen height when judging
     * whether content is tall.
     */
    open val anchorPointResId: Int = R.dimen.bottom_sheet_dialog_anchor_point

    open val anchorEnabled: Boolean get() = isAnchorEnabled()

    open fun isAnchorEnabled(): Boolean = true

    open fun onDialogReady() {}

    open fun onAnchorBehaviorReady() {}

    open fun onBottomSheetBehaviorReady() {}

    private fun bindDialogViews(dialogInterface: DialogInterface) {
        // When the fragment is not added, no views are bound and scrollViewContent stays
        // uninitialized.
        if (!isAdded) return

        val internalDialog = dialogInterface as BottomSheetDialog
        val contentView = internalDialog.findViewById<View>(contentResourceId)!!
        scrollViewContent = contentView as ViewGroup
        container = internalDialog.findViewById(com.google.android.material.R.id.container)
        bottomSheet = internalDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val elevation = resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.elevation_card).toFloat()
            it.elevation = elevation
        }
        coordinatorLayout = internalDialog.findViewById(com.google.android.material.R.id.coordinator)
        backgroundColorRes?.let { colorRes -> bottomSheet?.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes)) }

        // Guarded so that a later setupBehavior call keeps the first behavior found, not the one
        // this class installs.
        if (bottomSheetBehavior == null) {
            val params = bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams
            bottomSheetBehavior = params.behavior as BottomSheetBehavior<View>?
        }
    }

    private fun setupAnchorBehavior() {
        bottomSheet?.let { sheet ->
            (behavior as AnchorBottomSheetBehavior<*>).setAnchorPoint(resources.getDimensionPixelSize(anchorPointResId))
            // The new params take their values from the parent coordinator's own layout params and
            // then carry the anchor behavior, so the coordinator drives the sheet with it.
            val params = CoordinatorLayout.LayoutParams((sheet.parent as CoordinatorLayout).layoutParams)
            params.behavior = behavior
            bottomSheet?.layoutParams = params
            (behavior as AnchorBottomSheetBehavior<*>).state = 3
        }
    }

    private fun setupAnchorCallbacks() {
        (behavior as AnchorBottomSheetBehavior<*>).addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Dismisses when the behavior is in state 2 and the sheet has slid below 0.3 of
                // its range.
                if ((behavior as AnchorBottomSheetBehavior<*>).state == 2 && slideOffset < 0.3f) {
                    dismiss()
                }
                // The toolbar appears only at an offset of exactly 1; for example, 0.99 hides it
                // again.
                if (slideOffset == 1f) showToolbar() else hideToolbar()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == 5) {
                    dismiss()
                }
            }
        })
    }

    private fun setupBottomSheetCallbacks() {
        (behavior as BottomSheetBehavior<View>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(view: View, state: Int) {
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun createToolbar() {
        // Makes the method idempotent, so repeated setupBehavior calls never add a second toolbar.
        if (::toolbar.isInitialized) return

        coordinatorLayout?.let { coordinator ->
            val layoutId = if (anchorEnabled) R.layout.jet_layout_bottom_sheet_toolbar else R.layout.legacy_layout_bottom_sheet_toolbar
            val toolbar = LayoutInflater.from(requireContext())
                .inflate(layoutId, coordinator, false) as Toolbar
            coordinator.addView(toolbar)
            // Starts hidden; only the anchor slide callback reveals it.
            toolbar.visibility = View.GONE
            toolbar.setNavigationOnClickListener {
                dismiss()
            }
            this.toolbar = toolbar
        }
    }

    private fun hideToolbar() {
        // Also covers the first setupBehavior pass, which calls this before createToolbar has run.
        if (!::toolbar.isInitialized || !isAdded) return

        toolbar.visibility = View.GONE
        // Restores the status bar state that showToolbar changed.
        StatusBarUtils.resetWindow(requireActivity().window, dialog!!.window)
    }

    open fun isContentTallerThanScreen(scrollViewContent: ViewGroup): Boolean {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val y = resources.getDimensionPixelSize(anchorPointResId)
        // For example, with a 2000 px screen and a 400 px anchor, content taller than 1600 px
        // selects the anchor behavior.
        return scrollViewContent.measuredHeight > displayMetrics.heightPixels - y
    }

    open fun showToolbar() {
        // Unlike hideToolbar there is no initialization guard, so this must only run after
        // createToolbar.
        toolbar.visibility = View.VISIBLE
        toolbar.title = title

        val colorRes = if (anchorEnabled) {
            getColorFromAttr(
                requireContext(),
                com.privomex.style.R.attr.jetContainerDefault
            )
        } else {
            com.renvalio.app.design.R.color.grey_400
        }
        StatusBarUtils.updateWindow(
            ContextCompat.getColor(requireContext(), colorRes),
            requireActivity().window,
            dialog!!.window
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Setup waits for show so that the dialog's views exist and have been measured before
        // heights are compared.
        dialog.setOnShowListener {
            setupBehavior(dialog)
            onDialogReady()
        }

        return dialog
    }

    fun addContent(view: View) {
        // container is null until bindDialogViews runs, so views added before the dialog is shown
        // are dropped.
        container?.addView(view)
    }

    open fun setupBehavior(dialogInterface: DialogInterface) {
        bindDialogViews(dialogInterface)

        behavior = when {
            isContentTallerThanScreen(scrollViewContent) -> {
                AnchorBottomSheetBehavior<View>(context, null)
            }
            else -> {
                bottomSheet?.run {
                    val params = layoutParams as CoordinatorLayout.LayoutParams
                    // A fresh behavior is placed in the params so that BottomSheetBehavior.from
                    // below returns this instance.
                    params.behavior = BottomSheetBehavior<View>()
                    layoutParams = params
                }
                // Dimming is turned on only for short content.
                dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

                BottomSheetBehavior.from(bottomSheet!!)
            }
        }

        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                setupAnchorBehavior()
                setupAnchorCallbacks()
                onAnchorBehaviorReady()
            }
            is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).apply {
                    setState(3)
                    // With no peek height, hideable and skip collapsed set, a downward drag goes
                    // straight to hidden, and the callback turns that into a dismiss.
                    setPeekHeight(0)
                    setHideable(true)
                    setSkipCollapsed(true)
                }
                bottomSheet?.layoutParams?.apply {
                    // Lets the sheet wrap short content instead of using the earlier height.
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                hideToolbar()
                setupBottomSheetCallbacks()
                onBottomSheetBehaviorReady()
            }
        }

        // Runs after the behavior setup so the toolbar is added to the coordinator found during
        // binding.
        createToolbar()
    }
}
